/*
 * Level-selection map scene: it loads two texture atlases, then lays out menu buttons, five
 * building sprites and one tappable sign per unlocked level, all driven by the stored
 * DATA_PASSED_MAX_MAP progress value. Tapping a sign records its id in mChooseMap and centres the
 * animated marker over it. The start button then checks, in order, for a pending points refresh, a
 * chosen level and enough money before launching PlayScene with a bundle. The points balance comes
 * back through the UpdatePointsNotifier callbacks on this scene, which also hide the loading
 * indicator. initSign needs mSighContainer and mChooseSigh, so loadSourceComplete must have run
 * before complete.
 */
package com.android.bbqparty.scene;

import android.os.Bundle;

import com.android.bbqparty.Global;
import com.android.bbqparty.OLControll;
import com.android.bbqparty.misc.ButtonSprite;
import com.android.bbqparty.misc.StatusSprite;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class MapScene extends BBQPartyScene implements UpdatePointsNotifier
{
	public static final int SIGN_1 = 1;
	public static final int SIGN_2 = 2;
	public static final int SIGN_3 = 3;
	public static final int SIGN_4 = 4;
	public static final int SIGN_5 = 5;
	public static final int SIGN_6 = 6;
	public static final int SIGN_7 = 7;
	public static final int SIGN_8 = 8;
	public static final int SIGN_9 = 9;

	public static final int MENU_SHOP = 1;
	public static final int MENU_RETURN = 2;
	public static final int MENU_START_GAME = 3;
	public static final int MENU_GET_MONEY = 4;
	
	public static final int BUILDING_1 = 1;
	public static final int BUILDING_2 = 2;
	public static final int BUILDING_3 = 3;
	public static final int BUILDING_4 = 4;
	public static final int BUILDING_5 = 5;
	
	/**
	 * Must exist before any PlaySign is built, because the PlaySign constructor may move it onto
	 * the preselected sign.
	 */
	private AnimatedSprite mChooseSigh;
	
	/**
	 * Holds only the level signs, so initSign can clear and rebuild them without touching the
	 * buttons, buildings or marker.
	 */
	private Entity mSighContainer;
	
	/**
	 * Selected level id (1..9); 0 means nothing is chosen, and start game then shows a toast
	 * instead of launching.
	 */
	private int mChooseMap = 0;
	
	private ButtonSprite mGetMoney;
	
	private SequenceEntityModifier mGetMoneyModifer;
	
	/**
	 * Set when the offers wall is opened, so the next start tap refetches points instead of
	 * starting; both point callbacks clear it.
	 */
	private Boolean mNeedGetPoints = false;
	
	/**
	 * One sign per level, whose id equals the level number passed on to PlayScene.
	 */
	class PlaySign extends Sprite
	{
		private int mID;
		
		// ===========================================================
		// Constructors
		// ===========================================================

		public PlaySign(final int pID, final float pX, final float pY, final TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			
			mID = pID;
			
			registerTouchArea(this);
			
			// Preselects the next unplayed level: with maxMap 2, sign 3 becomes the choice and the
			// marker moves onto it. With maxMap 9, no sign matches and the previous choice stays.
			final int maxMap = getActivity().getIntData("DATA_PASSED_MAX_MAP");
			if((maxMap + 1) == mID)
			{
				mChooseMap = mID;
				setChooseSightPos(this);
			}
			
			Sprite sp = null;
			// A status of 0, 1 or 2 picks one of three cup images drawn at offset (15,20) inside
			// the sign; the default -1 or any other value adds no cup.
			final int status = getActivity().getIntData("DATA_MAP_OPENED" + mID, -1);
			switch(status)
			{
				case 0:
					sp = new Sprite(15, 20, getTR("img_cup_1.png"));
					break;
				case 1:
					sp = new Sprite(15, 20, getTR("img_cup_2.png"));
					break;
				case 2:
					sp = new Sprite(15, 20, getTR("img_cup_3.png"));
					break;
			}
			if(null != sp)
			{
				this.attachChild(sp);
			}
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Selection happens on ACTION_DOWN, not on release. UP only restores the scale, and
			// other actions such as moves fall through to the superclass.
			switch(pSceneTouchEvent.getAction())
			{
				case TouchEvent.ACTION_DOWN:
					setScale(1.2f);
					setChooseSightPos(this);
					mChooseMap = mID;
					break;
				case TouchEvent.ACTION_UP:
					setScale(1);
					break;
				default:
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					
			}
			
			return true;
		}
		
	}
	
	private void initSign()
	{
		// Shows signs 1 to maxMap+1, capped at 9: maxMap 0 shows only sign 1, and maxMap 3 shows
		// signs 1 to 4.
		final int maxMap = getActivity().getIntData("DATA_PASSED_MAX_MAP");
		
		// Clearing first keeps repeated complete() calls from stacking duplicate signs.
		mSighContainer.detachChildren();
		
		
		mSighContainer.attachChild(new PlaySign(SIGN_1, 216, 376, getTR("btn_pass_map.png")));
		if(maxMap >= 1)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_2, 388, 373, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 2)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_3, 584, 353, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 3)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_4, 545, 235, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 4)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_5, 475, 175, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 5)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_6, 291, 143, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 6)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_7, 169, 221, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 7)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_8, 220, 306, getTR("btn_pass_map.png")));	
		}
		if(maxMap >= 8)
		{
			mSighContainer.attachChild(new PlaySign(SIGN_9, 363, 317, getTR("btn_pass_map.png")));	
		}
	}
	
	private void setChooseSightPos(final PlaySign pTarget)
	{
		// Centres the marker on the sign: a sign at x 216 and 60 wide, with an 80-wide marker,
		// gives 216 + (60-80)/2 = 206.
		final float x = pTarget.getX() + (pTarget.getWidth() - mChooseSigh.getWidth())/2;
		final float y = pTarget.getY() + (pTarget.getHeight() - mChooseSigh.getHeight())/2;
		mChooseSigh.setPosition(x, y);
	}
	
	/**
	 * Returns frame 1 once a building is unlocked and 0 before. Building 1 is always unlocked;
	 * buildings 2 to 5 unlock at maxMap 3, 5, 7 and 9. Unknown types get 0.
	 */
	StatusSprite.IGetStatus mBuildingStatusCallback = new StatusSprite.IGetStatus()
	{		
		@Override
		public int getIndex(final int pType)
		{
			final int maxMap = getActivity().getIntData("DATA_PASSED_MAX_MAP");
			switch(pType)
			{
				case MapScene.BUILDING_1:
					return 1;
				case MapScene.BUILDING_2:
					if(maxMap >= 3)
					{
						return 1;
					}
					else
					{
						return 0;
					}
				case MapScene.BUILDING_3:
					if(maxMap >= 5)
					{
						return 1;
					}
					else
					{
						return 0;
					}
				case MapScene.BUILDING_4:
					if(maxMap >= 7)
					{
						return 1;
					}
					else
					{
						return 0;
					}
				case MapScene.BUILDING_5:
					if(maxMap >= 9)
					{
						return 1;
					}
					else
					{
						return 0;
					}
				default:
					return 0;
			}
		}
	};
	
	ButtonSprite.IButtonClick mButtonClickCallback = new ButtonSprite.IButtonClick()
	{
		@Override
		public void onDown(int pType) {
			
		}

		@Override
		public void onUp(int pType) {
			switch(pType)
			{
			case MENU_SHOP:
				runScene(ShopScene.class);
				break;
				case MENU_RETURN:
					runScene(StartScene.class);
					break;
				case MENU_START_GAME:
					// With WiFi off, the refresh is skipped and mNeedGetPoints stays true, so the
					// tap falls through to the normal checks.
					if(mNeedGetPoints && Global.isWIFIOpen(getActivity()))
					{
						showLoading();
						AppConnect.getInstance(getActivity()).getPoints(MapScene.this);
					} else if(0 == mChooseMap)
					{
						showToast("请选择关卡。");
					} else if(OLControll.POINTS_OFF(getActivity()) || (getTheActivity().getMoney() >= 100))
					{
						Bundle bundle = new Bundle();
						bundle.putInt("map", mChooseMap);
						bundle.putInt("fire", getActivity().getIntData("use_fire", 1));
						bundle.putInt("drink", getActivity().getIntData("use_drink", 0));
						
						runScene(PlayScene.class, bundle);	
					}
					else
					{
						showToast("游戏现金不足，需要：100");
						
						// This branch runs only when points are on, the same condition under which
						// mGetMoney is created. The modifier is built once and rewound by reset()
						// before each reuse.
						if(null == mGetMoneyModifer)
						{
							// Scales from 1 up to 1.5 and back over 1.5 s each, with elastic
							// easing, to pulse the get-money button.
							ScaleModifier sm1 = new ScaleModifier(1.5f, 1, 1.5f, EaseElasticOut.getInstance());
							ScaleModifier sm2 = new ScaleModifier(1.5f, 1.5f, 1, EaseElasticOut.getInstance());
							mGetMoneyModifer = new SequenceEntityModifier(sm1, sm2);
							mGetMoneyModifer.setRemoveWhenFinished(true);
						}
						mGetMoneyModifer.reset();
						mGetMoney.registerEntityModifier(mGetMoneyModifer);
					}
					break;
				case MENU_GET_MONEY:
					// Opening the offers may change the balance, so the flag forces a refresh
					// before the next start.
					mNeedGetPoints = true;
					AppConnect.getInstance(getActivity()).showOffers(getActivity());
					break;
			}
			
		}
	};

	@Override
	protected void loadSource() {
		cache();
		
		{
			// Region coordinates within each atlas must not overlap; each region is later looked
			// up by its file name through getTR or getTTR.
			final BitmapTextureAtlas container = new BitmapTextureAtlas(1024, 1024);
			createTR(container, "img_map.jpg", 0, 0);
			createTTR(container, "btn_menu.png", 0, 490, 6, 2);
			createTR(container, "btn_pass_map.png", 0, 560);
			createTR(container, "img_no_ad_tips_1.png", 70, 560);
			createTTR(container, "btn_get_money.png",280, 560, 2, 1);
			
			final BitmapTextureAtlas container_1 = new BitmapTextureAtlas(1024, 1024);
			createTTR(container_1, "img_store_1.png", 0, 0, 2, 1);
			createTTR(container_1, "img_store_2.png", 210, 0, 2, 1);
			createTTR(container_1, "img_store_3.png", 498, 0, 2, 1);
			createTTR(container_1, "img_store_4.png", 0, 350, 2, 1);
			createTTR(container_1, "img_store_5.png", 300, 350, 2, 1);
			
			createTR(container_1, "img_cup_1.png", 0, 520);
			createTR(container_1, "img_cup_2.png", 20, 520);
			createTR(container_1, "img_cup_3.png", 40, 520);
			
			createTTR(container_1, "img_choose_sign.png", 0, 550, 12, 2);
			
			loadTR(container);
			loadTR(container_1);
		}
		
	}

	@Override
	protected void loadSourceComplete() {
		// AndEngine then delivers the rest of a touch to the area that got ACTION_DOWN, so a sign
		// still sees ACTION_UP and resets its scale even if the finger slides off.
		setTouchAreaBindingEnabled(true);
		setBackground(getTR("img_map.jpg"));
		
		// The buttons are not kept in fields; only mGetMoney is stored, for the pulse animation.
		new ButtonSprite(MENU_SHOP, 6, this, mButtonClickCallback, 81, 440, getTTR("btn_menu.png"));
		new ButtonSprite(MENU_RETURN, 8, this, mButtonClickCallback, 261, 440, getTTR("btn_menu.png"));
		new ButtonSprite(MENU_START_GAME, 0, this, mButtonClickCallback, 441, 440, getTTR("btn_menu.png"));
		if(!OLControll.POINTS_OFF(getActivity()))
		{
			mGetMoney = new ButtonSprite(MENU_GET_MONEY, 0, this, mButtonClickCallback, 621, 440, getTTR("btn_get_money.png"));	
		}
		
		
		new StatusSprite(MapScene.BUILDING_1, this, mBuildingStatusCallback, 120, 330, getTTR("img_store_1.png"));
		new StatusSprite(MapScene.BUILDING_2, this, mBuildingStatusCallback, 577, 248, getTTR("img_store_2.png"));
		new StatusSprite(MapScene.BUILDING_3, this, mBuildingStatusCallback, 481, 65, getTTR("img_store_3.png"));
		new StatusSprite(MapScene.BUILDING_4, this, mBuildingStatusCallback, 69, 76, getTTR("img_store_4.png"));
		new StatusSprite(MapScene.BUILDING_5, this, mBuildingStatusCallback, 317, 177, getTTR("img_store_5.png"));
		
		
		// Attached before the marker so the marker draws on top of the signs, since AndEngine
		// draws children in attach order.
		mSighContainer = new Entity();
		this.attachChild(mSighContainer);
		
		mChooseSigh = new AnimatedSprite(0, 0, getTTR("img_choose_sign.png"));
		// Loops the marker animation at 60 ms per frame.
		mChooseSigh.animate(60, true); 
		this.attachChild(mChooseSigh);
		
		
		Sprite noadTips = new Sprite(3, 320, getTR("img_no_ad_tips_1.png"));
		this.attachChild(noadTips);
	}

	@Override
	protected void shutdown() {
		
	}

	@Override
	public void prepare() {
		
		createAD(4);
		if(!OLControll.POINTS_OFF(getActivity()))
		{
			// Fetches the balance on entry when points are on; the loading indicator stays up
			// until either callback hides it.
			AppConnect.getInstance(getActivity()).getPoints(this);	
			showLoading();
		}
		
	}

	@Override
	public void complete() {
		// Rebuilt on each entry so levels passed since the last visit appear.
		initSign();
		setBackgroundSound("sound/bg2.mp3");
	}

	@Override
	public void getUpdatePoints(String pCurrencyName, int pPoints) {
		mNeedGetPoints = false;
		// The fetched balance replaces the locally held money.
		getTheActivity().setMoney(pPoints);
		hideLoading();
	}

	@Override
	public void getUpdatePointsFailed(String message) {
		hideLoading();
		// Clearing on failure too means the next start tap goes straight to the selection and
		// money checks.
		mNeedGetPoints = false;
		showToast("获取游戏现金失败。");
	}
}
