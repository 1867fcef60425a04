/*
 * Runs one level of the grill game: it loads the level's textures and sounds, builds the scene
 * from the map data picked by the bundle's "map" value, and drives play with three repeating
 * timers. One timer seats the next customer every mCustomerComeTime seconds, a 0.1-second timer
 * forwards ticks to everything in mLoopList, and a 1-second timer counts down the clock and calls
 * end. Touches drag held food or a drink cup, and releasing it serves a customer, drops it in the
 * trash or puts it on a grill tile. Money from collected coins moves the trophy tier, which end
 * turns into a win level and saved progress.
 */
package com.android.bbqparty.scene;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.android.bbqparty.customer.CustomerBase;
import com.android.bbqparty.customer.Customer_1;
import com.android.bbqparty.customer.Customer_2;
import com.android.bbqparty.customer.Customer_3;
import com.android.bbqparty.customer.Customer_4;
import com.android.bbqparty.customer.Customer_5;
import com.android.bbqparty.customer.Customer_6;
import com.android.bbqparty.customer.Customer_7;
import com.android.bbqparty.customer.Customer_8;
import com.android.bbqparty.customer.Customer_9;
import com.android.bbqparty.data.MapBase;
import com.android.bbqparty.data.Map_1;
import com.android.bbqparty.data.Map_2;
import com.android.bbqparty.data.Map_3;
import com.android.bbqparty.data.Map_4;
import com.android.bbqparty.data.Map_5;
import com.android.bbqparty.data.Map_6;
import com.android.bbqparty.data.Map_7;
import com.android.bbqparty.data.Map_8;
import com.android.bbqparty.data.Map_9;
import com.android.bbqparty.drink.DrinkBase;
import com.android.bbqparty.drink.Drink_1;
import com.android.bbqparty.drink.Drink_2;
import com.android.bbqparty.drink.Drink_3;
import com.android.bbqparty.fire.FireBase;
import com.android.bbqparty.fire.Fire_1;
import com.android.bbqparty.fire.Fire_2;
import com.android.bbqparty.fire.Fire_3;
import com.android.bbqparty.food.FoodBase;
import com.android.bbqparty.food.FoodPanBase;
import com.android.bbqparty.food.FoodPan_1;
import com.android.bbqparty.food.FoodPan_10;
import com.android.bbqparty.food.FoodPan_2;
import com.android.bbqparty.food.FoodPan_3;
import com.android.bbqparty.food.FoodPan_4;
import com.android.bbqparty.food.FoodPan_5;
import com.android.bbqparty.food.FoodPan_6;
import com.android.bbqparty.food.FoodPan_7;
import com.android.bbqparty.food.FoodPan_8;
import com.android.bbqparty.food.FoodPan_9;
import com.android.bbqparty.food.FoodSimpleBase;
import com.android.bbqparty.food.FoodSimple_1;
import com.android.bbqparty.food.FoodSimple_10;
import com.android.bbqparty.food.FoodSimple_2;
import com.android.bbqparty.food.FoodSimple_3;
import com.android.bbqparty.food.FoodSimple_4;
import com.android.bbqparty.food.FoodSimple_5;
import com.android.bbqparty.food.FoodSimple_6;
import com.android.bbqparty.food.FoodSimple_7;
import com.android.bbqparty.food.FoodSimple_8;
import com.android.bbqparty.food.FoodSimple_9;
import com.android.bbqparty.food.Food_1;
import com.android.bbqparty.food.Food_10;
import com.android.bbqparty.food.Food_2;
import com.android.bbqparty.food.Food_3;
import com.android.bbqparty.food.Food_4;
import com.android.bbqparty.food.Food_5;
import com.android.bbqparty.food.Food_6;
import com.android.bbqparty.food.Food_7;
import com.android.bbqparty.food.Food_8;
import com.android.bbqparty.food.Food_9;
import com.android.bbqparty.misc.ITimerLoopCallback;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularIn;

/**
 * Implementing UpdatePointsNotifier lets end pass this scene to awardPoints, so the reply comes
 * back through getUpdatePoints or getUpdatePointsFailed.
 */
public class PlayScene extends BBQPartyScene implements
		UpdatePointsNotifier {

	/**
	 * Drawn from 1 to 4 in loadSource and reused in loadSourceComplete, so the background set is
	 * the same image that was loaded into the atlas.
	 */
	private int mUseMapBG;
	private FireBase mFire;
	private TiledSprite mTrash;
	private Sprite mDrinkCup;
	
	/**
	 * Stays null when the bundle's "drink" value is not 1 to 3, and then no drink is attached.
	 */
	private DrinkBase mDrink;

	/**
	 * Holds only customers, because getFixCustomer casts every child to CustomerBase.
	 */
	private Entity mCustomerContainer;
	/**
	 * Position in mMapData.mCustomerList of the next customer to seat; nextCustomer also derives
	 * the clock from it.
	 */
	private int mCurrentCustomerIndex = 0;
	/**
	 * Seats 1 to 4 that are free. getFreeSit takes one out, while a collected Money coin or
	 * customerLeaveAngry puts it back, so a happy customer's seat stays taken until the coin is
	 * tapped.
	 */
	private ArrayList<Integer> mFreeSit = new ArrayList<Integer>();
	/**
	 * Every entry gets timerLoop on each 0.1-second status tick: customers from addCustomer and
	 * food placed on the grill in onFoodUP.
	 */
	private ArrayList<ITimerLoopCallback> mLoopList = new ArrayList<ITimerLoopCallback>();
	private ChangeableText mTimeText;
	private ChangeableText mMoneyText;
	private int mMapID;
	private int mCustomerNum;
	private int mMoney = 0;
	/**
	 * Three tier icons at the same spot; setMoney keeps exactly one of them visible.
	 */
	private Sprite[] mCup = new Sprite[3];
	/**
	 * Shows the money threshold of the tier currently shown, as picked in setMoney.
	 */
	private ChangeableText mSuccMoneyText;
	private Font mSFont;
	private int mUseFire;
	private int mUseDrink;
	/**
	 * Seconds left on the clock. nextCustomer resets it from the customers still to come, and the
	 * remain timer lowers it by one each second.
	 */
	private float mRemainTime;
	private TimerHandler mRemainTimerHandler;
	/**
	 * Each second takes one off the clock; when it reaches zero it is clamped and end runs, which
	 * unregisters this timer so end is reached once. Example: 5 customers and a 10-second interval
	 * give 40 at the first seating, then 30, 20, 10 and 0 as each one arrives, and the next tick
	 * ends the level.
	 */
	private ITimerCallback mRemainTimerCallback = new ITimerCallback() {

		public void onTimePassed(TimerHandler pTimerHandler) {
			mRemainTime -= 1.0f;
			if(mRemainTime <=0.0f){
				mRemainTime = 0.0f;
				end();
			}
			mTimeText.setText("" + mRemainTime);
		}
	};
	/**
	 * Passes the timer's interval, 0.1 seconds, to each loop target in list order.
	 */
	private ITimerCallback mStausTimerHandler = new ITimerCallback() {

		public void onTimePassed(TimerHandler pTimerHandler) {
			for (ITimerLoopCallback loopTarget : mLoopList) {
				loopTarget.timerLoop(pTimerHandler.getTimerSeconds());
			}

		}
	};
	/**
	 * Large trophy that pops up when a tier is reached. It is created in loadSourceComplete but
	 * only attached by setMoney, and its tile index is the tier.
	 */
	private TiledSprite mBigCup;
	/**
	 * Fires every mCustomerComeTime seconds. Calls after all customers have come still reset the
	 * clock but seat no one.
	 */
	private ITimerCallback mCustomerComeTimerHandler = new ITimerCallback() {

		public void onTimePassed(TimerHandler pTimerHandler) {
			nextCustomer();
		}
	};

	private MapBase mMapData;
	/**
	 * Number of pans placed so far; addFoodPan derives each pan's grid cell from it.
	 */
	private int mFoodPanCount = 0;
	/**
	 * Holds food of type 3. It is attached before mFoodContainerHigh, so those foods draw under
	 * the pans and the other foods, and both draw above the customers.
	 */
	private Entity mFoodContainerLow;
	private Entity mFoodContainerHigh;
	/**
	 * Food the finger is holding. onSceneTouchEvent drops the reference once the food has been
	 * detached elsewhere.
	 */
	private FoodBase mPickFood;
	/**
	 * Grill tile the held food may go onto, set through setPickFoodCanPutDown. An empty string
	 * means no tile is offered, and onFoodUP resets it after every release.
	 */
	private String mPickFoodTile="";

   /**
    * Detaches the big cup when its grow-and-shrink sequence ends, so the next tier crossing can
    * attach it again.
    */
   IModifier.IModifierListener<IEntity> mBigCupModifieristener = new IModifier.IModifierListener<IEntity>() {
     
      public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
      }
      
      public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
        pItem.detachSelf();
      }
   };

	/**
	 * Packs every image into one 1024x1024 atlas at fixed offsets. The map sits at the top and the
	 * small images start at y 490. The trash has two frames, normal and highlighted, and the cup
	 * has three frames, one per tier. The font gets its own 128x64 atlas.
	 */
	@Override
	protected void loadSource() {
		Random rand = new Random();
		mUseMapBG = rand.nextInt(4)+1;
		BitmapTextureAtlas temp = new BitmapTextureAtlas(1024, 1024);
		createMusic("sound/win.mp3");
		createMusic("sound/lose.mp3");
		createMusic("sound/getmoney.mp3");
		createTR(temp, "img_map_" + mUseMapBG + ".jpg", 0, 0);
		createTTR(temp, "img_trash.png", 0, 490, 2, 1);
		createTR(temp, "img_clock.png", 210, 490);
		createTR(temp, "img_money.png", 250, 490);
		createTR(temp, "img_money_small.png", 320, 490);
		createTR(temp, "img_cup_1.png", 350, 490);
		createTR(temp, "img_cup_2.png", 370, 490);
		createTR(temp, "img_cup_3.png", 390, 490);
		createTTR(temp, "img_cup.png", 0, 550, 3, 1);
		
		BitmapTextureAtlas temp1 = new BitmapTextureAtlas(128,64);
		mSFont = new Font(temp1,Typeface.create(Typeface.DEFAULT, Typeface.BOLD),14,false,Color.RED);
		loadFont(mSFont);
		loadTR(temp1);
		loadTR(temp);
	}

	@Override
	protected void shutdown() {
	}

	/**
	 * Clears the food, pan and simple-food pools so a new level gets fresh instances from their
	 * get methods, and turns the activity's ad off.
	 */
	public void prepare() {
		FoodBase.clearHash();
		FoodPanBase.clearHash();
		FoodSimpleBase.clearHash();
		getActivity().mNeedShowAD = false;
		removeAD();
	}
	
	/**
	 * The order of steps matters. initMapData must come first because the timers, seat list, tier
	 * text and pans all read mMapData, and initFire must come before any touch, since
	 * onSceneTouchEvent ignores input until mFire is set.
	 */
	@Override
	protected void loadSourceComplete() {
		
		setTouchAreaBindingEnabled(true);
		initMapData();
		initFire();

		setBackground(getTR("img_map_" + mUseMapBG + ".jpg"));
		// Repeats at the map's customer interval for the whole level.
		TimerHandler customerTimer = new TimerHandler(mMapData.mCustomerComeTime, true,
				this.mCustomerComeTimerHandler);
		this.registerUpdateHandler(customerTimer);
		TimerHandler statusTimer = new TimerHandler(0.1f, true,
				mStausTimerHandler);
		this.registerUpdateHandler(statusTimer);

		mTrash = new TiledSprite(690, 415, getTTR("img_trash.png"));
		this.attachChild(mTrash);

		mCustomerContainer = new Entity();
		this.attachChild(mCustomerContainer);

		mFoodContainerLow = new Entity();
		this.attachChild(mFoodContainerLow);

		mFoodContainerHigh = new Entity();
		this.attachChild(mFoodContainerHigh);

		Sprite sp = new Sprite(730, 15, getTR("img_clock.png"));
		this.attachChild(sp);
		mTimeText = new ChangeableText(760, 15, mSFont, "0000");
		this.attachChild(mTimeText);
		sp = new Sprite(640, 15, getTR("img_money_small.png"));
		this.attachChild(sp);
		mMoneyText = new ChangeableText(670, 15, mSFont, "0000");
		this.attachChild(mMoneyText);

		mCup[0] = new Sprite(560, 15, getTR("img_cup_1.png"));
		this.attachChild(mCup[0]);
		mCup[1] = new Sprite(560, 15, getTR("img_cup_2.png"));
		this.attachChild(mCup[1]);
		mCup[1].setVisible(false);
		mCup[2] = new Sprite(560, 15, getTR("img_cup_3.png"));
		this.attachChild(mCup[2]);
		mCup[2].setVisible(false);
		
		mSuccMoneyText = new ChangeableText(590, 15, mSFont,""+mMapData.mSuccessMoney_A);
		this.attachChild(mSuccMoneyText);
		// Seats the first customer at once rather than after one interval. It needs mTimeText,
		// which is created above.
		nextCustomer();

		mBigCup = new TiledSprite(0, 0, getTTR("img_cup.png"));
		this.center(mBigCup);
		
		// Created after nextCustomer has set mRemainTime, so the first tick counts down from the
		// full level time.
		mRemainTimerHandler = new TimerHandler(1, true,mRemainTimerCallback);
		this.registerUpdateHandler(mRemainTimerHandler);
		
		// Pans are set up after mFoodContainerHigh exists, one per food type in the map's list.
		for (int foodType : mMapData.mFoodList) {
			FoodPanBase pan = getFoodPan(foodType);
			pan.init(this);
		}
		initDrink();
	}

	/**
	 * Picks the highest tier first: C gives win level 2, B gives 1 and A gives 0, and anything
	 * below A is a loss. For example, with thresholds 100, 200 and 300, money 250 gives showWin(1)
	 * and a cup of 1. Only a win saves anything: 100 is added to DATA_MONEY, the points award is
	 * requested, the cup tier is stored for this map, and DATA_PASSED_MAX_MAP is raised if this
	 * map is higher.
	 */
	private void end() {
		this.unregisterUpdateHandler(mRemainTimerHandler);
		Boolean win = true;
		int winCup =0;
		if (mMoney >= mMapData.mSuccessMoney_C) {
			this.getActivity().showWin(2);
			setBackgroundSound("sound/win.mp3");
			winCup =2;
		} else if (mMoney >= mMapData.mSuccessMoney_B) {
			this.getActivity().showWin(1);
			setBackgroundSound("sound/win.mp3");
			winCup =1;
		} else if (mMoney >= mMapData.mSuccessMoney_A) {
			this.getActivity().showWin(0);
			setBackgroundSound("sound/win.mp3");
			winCup =0;
		} else {
			win = false;
			this.getActivity().showLoss();
			setBackgroundSound("sound/lose.mp3");
		}
		if(win){
			int oldMoney = getActivity().getIntData("DATA_MONEY");
			getActivity().updateIntData("DATA_MONEY",oldMoney+100);
			// The loading view stays up until one of the points callbacks hides it.
			this.showLoading();
			AppConnect.getInstance(this.getActivity()).awardPoints(100, this);  
			this.showToast("挑战成功，奖励现金 100。可以到商城购买道具。", 6);
			getActivity().updateIntData("DATA_MAP_OPENED" + mMapID,winCup);
			int maxMap = getActivity().getIntData("DATA_PASSED_MAX_MAP");
			if(maxMap<mMapID){
				getActivity().updateIntData("DATA_PASSED_MAX_MAP",mMapID);
			}
		}
	}

	/**
	 * First sets the clock to (customers in list - index - 1) * interval, clamped at zero. For
	 * example, with 5 customers, an interval of 10 and index 2, it shows 20. It then seats the
	 * next customer unless all have come or no seat is free; in that case the index is unchanged
	 * and the same customer is tried on the next tick.
	 */
	private void nextCustomer() {
		mRemainTime = (mMapData.mCustomerList.size() - mCurrentCustomerIndex -1)* mMapData.mCustomerComeTime ;
		if(mRemainTime<=0.0f){
			mRemainTime = 0.0f;
		}
		mTimeText.setText("" + mRemainTime);
		int sit = this.getFreeSit();
		if (mCurrentCustomerIndex == mCustomerNum || sit == 0) {
			return;
		}
		int type = mMapData.mCustomerList.get(mCurrentCustomerIndex);
		CustomerBase c = getCustomer(type);
		int maxFoodNum = mMapData.mCustomerMaxFoodNum;
		List<Integer> foodIDList = mMapData.mFoodList;
		Random r = new Random();
		// nextInt needs mCustomerMaxFoodNum to be positive. The result ranges from 0 to max-1 and
		// the loop runs num+1 times, so a customer orders 1 to max dishes. With a max of 3 that is
		// 1, 2 or 3 dishes, each picked at random from the map's foods, repeats allowed.
		int num = r.nextInt(maxFoodNum);
		int foodTypeNum = mMapData.mFoodList.size();
		List<FoodSimpleBase> foodList = new ArrayList<FoodSimpleBase>();
		for (int index = 0; index <= num; index++) {
			int foodIndex = r.nextInt(foodTypeNum);
			int foodType = foodIDList.get(foodIndex);
			FoodSimpleBase food = getFoodSimple(foodType);
			food.init(this);
			foodList.add(food);
		}
		c.init(this, sit, foodList);
		mCurrentCustomerIndex++;
	}

	/**
	 * Seats map to x positions: 1 to 20, 2 to 190, 3 to 340 and 4 to 490, with y at 15; any other
	 * seat value keeps x at 0. The customer also joins the loop list so it gets status ticks.
	 */
	public void addCustomer(CustomerBase pCustomer) {
		float x = 0;
		float y = 15;
		switch (pCustomer.getSit()) {
			case 1 :
				x = 20;
				break;
			case 2 :
				x = 190;
				break;
			case 3 :
				x = 340;
				break;
			case 4 :
				x = 490;
				break;
			default :
				break;
		}
		addToLoopList(pCustomer);
		mCustomerContainer.attachChild(pCustomer);
		pCustomer.setPosition(x, y);
	}

	public void removeFromLoopList(ITimerLoopCallback pCallback) {
		mLoopList.remove(pCallback);
	}

	public void addToLoopList(ITimerLoopCallback pCallback) {
		mLoopList.add(pCallback);
	}

	/**
	 * Lays pans out three per row, 120 apart, in rows 80 apart from (440, 260). For non-zero
	 * columns (count-1)/3 equals count/3, so the row is always count/3. For example, count 4 gives
	 * column 1 and row 1, which is (560, 340).
	 */
	public void addFoodPan(FoodPanBase pFoodPan) {
		float x = 0;
		float y = 0;
		if (mFoodPanCount % 3 == 0) {
			x = 440;
			y = (mFoodPanCount / 3) * 80;
		} else {
			x = 440 + (mFoodPanCount % 3) * 120;
			y = ((mFoodPanCount - 1) / 3) * 80;
		}
		y += 260;
		pFoodPan.setPosition(x, y);
		mFoodContainerHigh.attachChild(pFoodPan);
		mFoodPanCount++;
	}

	/**
	 * Reads "map", "fire" and "drink" from the bundle; only map values 1 to 9 select a map's
	 * shared instance. Seats 1 to 4 are refilled and the customer index reset, so each level
	 * starts with four free seats.
	 */
	private void initMapData() {
		this.mMapID = mBundle.getInt("map");
		this.mUseFire = mBundle.getInt("fire");
		this.mUseDrink = mBundle.getInt("drink");
		switch (mMapID) {
			case 1 :
				mMapData = Map_1.getInstance();
				break;
			case 2 :
				mMapData = Map_2.getInstance();
				break;
			case 3 :
				mMapData = Map_3.getInstance();
				break;
			case 4 :
				mMapData = Map_4.getInstance();
				break;
			case 5 :
				mMapData = Map_5.getInstance();
				break;
			case 6 :
				mMapData = Map_6.getInstance();
				break;
			case 7 :
				mMapData = Map_7.getInstance();
				break;
			case 8 :
				mMapData = Map_8.getInstance();
				break;
			case 9 :
				mMapData = Map_9.getInstance();
				break;
			default :
				break;
		}
		mFreeSit.clear();
		mFreeSit.add(1);
		mFreeSit.add(2);
		mFreeSit.add(3);
		mFreeSit.add(4);
		mCurrentCustomerIndex = 0;
		mCustomerNum = mMapData.mCustomerList.size();
	}

	/**
	 * Only drink values 1 to 3 create a drink, and it is placed at (720, 100) after init.
	 */
	private void initDrink() {
      switch (mUseDrink) {
         case 1 :
            mDrink = new Drink_1();
            break;
         case 2 :
            mDrink = new Drink_2();
            break;
         case 3 :
            mDrink = new Drink_3();
            break;
         default :
            break;
      }
      if(mDrink!=null){
         mDrink.init(this);
         this.attachChild(mDrink);
         mDrink.setPosition(720, 100);
      }
	}
	
	/**
	 * Picks the grill from the bundle's "fire" value (1 to 3) and places it at (10, 270); every
	 * drop test and tile position is measured against this spot.
	 */
	private void initFire() {
		switch (mUseFire) {
			case 1 :
				mFire = new Fire_1();
				break;
			case 2 :
				mFire = new Fire_2();
				break;
			case 3 :
				mFire = new Fire_3();
				break;
			default :
				break;
		}
		mFire.init(this);
		this.attachChild(mFire);
		mFire.setPosition(10, 270);
	}

	/**
	 * Tile coordinates are relative to the grill, so the grill's position is added to place the
	 * food in scene coordinates before onPutDown.
	 */
	public void setFoodToFireTilePos(String pTile, FoodBase pFood) {
		FireBase.FireTileSprite tile = mFire.getFireTileSprite(pTile);
		pFood.setPosition(this.mFire.getX() + tile.getX(), this.mFire.getY()
				+ tile.getY());
		pFood.onPutDown();
	}

	/**
	 * Returns 0 when no seat is free, which is safe as a marker because seats are numbered 1 to 4.
	 * The chosen seat is removed, so it belongs to the caller until it is added back.
	 */
	private int getFreeSit() {
		if (mFreeSit.size() == 0) {
			return 0;
		}
		Random r = new Random();
		int index = r.nextInt(mFreeSit.size());
		int sit = mFreeSit.get(index);
		// Here remove(int) removes by position in the list, not by seat value, which is what the
		// random index needs.
		mFreeSit.remove(index);
		return sit;
	}

	/**
	 * Coin left by a happy customer. It holds that customer's payment and seat; a tap collects the
	 * money, frees the seat and removes the coin.
	 */
	private class Money extends Sprite {

		private int mMoney;
		private int mSit;

		public Money(int pMoney, int pSit,float pX, float pY, TextureRegion pTextureRegion) {
			super(pX, pY, pTextureRegion);
			mMoney = pMoney;
			mSit = pSit;
		}
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY) {
			switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN :
					// Shrinks slightly while pressed, and the release restores it.
					this.setScale(0.9f);
					return true;
				case TouchEvent.ACTION_UP :
					this.setScale(1.0f);
					playSound("sound/getmoney.mp3");
					addMoney(mMoney);
					mFreeSit.add(mSit);
					this.detachSelf();
					return true;
				default :
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}

		/**
		 * Unregisters the touch area on detach, so a collected coin can no longer take touches.
		 */
		public void onDetached() {
			unregisterTouchArea(this);
			super.onDetached();
		}

	}

	private void addMoney(int pNum) {
		setMoney(mMoney + pNum);
	}

	/**
	 * The coin appears at the customer's x at height 200, and the seat is freed only when the coin
	 * is collected.
	 */
	public void customerLeaveHappy(CustomerBase pCustomer) {
		Money m = new Money(pCustomer.getMoney(), pCustomer.getSit(), pCustomer.getX(), 200,
				getTR("img_money.png"));
		this.attachChild(m);
		this.registerTouchArea(m);
	}

	/**
	 * An angry customer frees the seat at once and pays nothing.
	 */
	public void customerLeaveAngry(CustomerBase pCustomer) {
		mFreeSit.add(pCustomer.getSit());
	}

	public void lostMoney(int pNum) {
		setMoney(mMoney - pNum);
	}
	/**
	 * Money is clamped at zero. The tier shown is C, B or else 0, and cupMoney is that tier's
	 * threshold, with A shown while below B. The big cup animates only when the old amount was
	 * below cupMoney and the new one reaches it, which can only happen on a gain. For example,
	 * with thresholds 100, 200 and 300, going from 180 to 220 animates tile 1, but going from 220
	 * to 260 does not.
	 */
	private void setMoney(int pNum) {
		if (pNum < 0) {
			pNum = 0;
		}
		int oldM =mMoney;
		mMoney = pNum;
		mMoneyText.setText("" + mMoney);
		mCup[0].setVisible(false);
		mCup[1].setVisible(false);
		mCup[2].setVisible(false);
		int cupID = 0;
		int cupMoney = mMapData.mSuccessMoney_A;
		if (mMoney >= mMapData.mSuccessMoney_C) {
			cupID= 2;
			cupMoney = mMapData.mSuccessMoney_C;
		}else if (mMoney >= mMapData.mSuccessMoney_B) {
			cupID = 1;
			cupMoney = mMapData.mSuccessMoney_B;
		}else{
			cupID = 0;
			cupMoney = mMapData.mSuccessMoney_A;
		}
		mCup[cupID].setVisible(true);
		
		mSuccMoneyText.setText(""+cupMoney);
		
		if(oldM < cupMoney && mMoney>=cupMoney){
			// The cup is detached and its running animation dropped first, so a new crossing
			// restarts it cleanly even if the previous animation is still attached.
			if(mBigCup.hasParent()){
				mBigCup.detachSelf();
				mBigCup.clearEntityModifiers();
			}
			this.attachChild(mBigCup);
			mBigCup.setCurrentTileIndex(cupID);
			this.center(mBigCup);
			// Grows from 0 to full size over 1 second, then shrinks back to 0 over 2 seconds with
			// an easing curve; the listener then detaches it and the modifier removes itself.
			ScaleModifier scale1 = new ScaleModifier(1.0f, 0.0f, 1.0f);
	      ScaleModifier scale2 = new ScaleModifier(2.0f, 1.0f, 0.0f,EaseCircularIn.getInstance());
	      SequenceEntityModifier modifer = new SequenceEntityModifier(scale1, scale2);
			mBigCup.registerEntityModifier(modifer);
			modifer.addModifierListener(mBigCupModifieristener);
			modifer.setRemoveWhenFinished(true);
		}
	}


	/**
	 * Takes a pooled food of the given type and makes it the held food. An unknown type gives null
	 * and nothing is attached, but mPickFood is still overwritten with null.
	 */
	public void createFood(int pType, float pX, float pY) {
		mPickFood = getFood(pType);
		if (mPickFood != null) {
			mPickFood.setPosition(pX, pY);
			mPickFood.init(this);
			if (mPickFood.getType() == 3) {
				mFoodContainerLow.attachChild(mPickFood);
			} else {
				mFoodContainerHigh.attachChild(mPickFood);
			}
		}
	}

	/**
	 * clearTilleUsed runs on the food as it is taken up; passing null just drops the reference, as
	 * onFoodUP does at the end of a release.
	 */
	public void setPickFood(FoodBase pFood) {
		mPickFood = pFood;
		if(mPickFood!=null){
			mPickFood.clearTilleUsed();
		}
	}

	public FoodBase getPickFood() {
		return mPickFood;
	}
	public void setPickFoodCanPutDown(String pTile) {
		mPickFoodTile = pTile;
	}
	/**
	 * Without a grill no touch is handled. Otherwise held food comes first, then the drink cup. A
	 * held reference that has been detached is only cleared on this event, so the cup is not
	 * handled until the next one. Anything unhandled goes to the scene's touch areas.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (mFire != null) {
			Boolean result = false;
			if (mPickFood != null && mPickFood.hasParent()) {
				result = dealPickFood(pSceneTouchEvent);
			} else if(mPickFood!=null && !mPickFood.hasParent()){
				mPickFood = null;
			} else if( mDrinkCup != null && mDrinkCup.hasParent()) {
				result = dealDrinkCup(pSceneTouchEvent);
			} else if(mDrinkCup!=null && !mDrinkCup.hasParent()){
				mDrinkCup = null;
			}
			if (result) {
				return true;
			}
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} else {
			return false;
		}
	}

	/**
	 * A press returns false so the touch areas receive it. A move centres the cup on the finger. A
	 * release tests the cup's centre against the customers: a hit adds the drink's hearts and
	 * calls giveCup, a miss calls dropCup, and either way the cup is let go.
	 */
	private Boolean dealDrinkCup(TouchEvent pSceneTouchEvent) {
		Boolean result;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN :
				result = false;
				break;
			case TouchEvent.ACTION_MOVE :
				float toX = pSceneTouchEvent.getX();
				float toY = pSceneTouchEvent.getY();
				mDrinkCup.setPosition(toX - mDrinkCup.getWidth() / 2,toY - mDrinkCup.getHeight() / 2);
				result = true;
				break;
			case TouchEvent.ACTION_UP :
				CustomerBase c = getFixCustomer(mDrinkCup.getX(), mDrinkCup.getY(), mDrinkCup.getWidth(), mDrinkCup.getHeight());
				if(c != null){
					c.addHeart(mDrink.getHeart());
					mDrink.giveCup();
				}else{
					mDrink.dropCup();
				}
				mDrinkCup = null;
				result = true;
				break;
			default :
				result = false;
				break;
		}
		return result;
	}
	/**
	 * The grill bounds are recomputed from its current position and size on each event.
	 */
	private Boolean dealPickFood(TouchEvent pSceneTouchEvent) {
		float toX = pSceneTouchEvent.getX();
		float toY = pSceneTouchEvent.getY();
		float startX = this.mFire.getX();
		float endX = this.mFire.getX() + this.mFire.getWidth();
		float startY = this.mFire.getY();
		float endY = this.mFire.getY() + this.mFire.getHeight();
		Boolean result;
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN :
				result = false;
				break;
			case TouchEvent.ACTION_MOVE :
				// Inside the grill area the touch is passed to the scene's touch areas, where the
				// grill registers itself. Outside it the food follows the finger, and the trash
				// highlights while the food's centre is over it.
				if ((toX < startX || toX > endX) || (toY < startY || toY > endY)) {
					// highlight the trash while the dragged food is over it
					if (dropToTrash()) {
						if (mTrash.getCurrentTileIndex() != 1) {
							mTrash.setCurrentTileIndex(1);
						}
					} else if (mTrash.getCurrentTileIndex() != 0) {
						mTrash.setCurrentTileIndex(0);
					}
					mPickFood.setPosition(toX - mPickFood.getWidth() / 2, toY- mPickFood.getHeight() / 2);
					result = true;
				} else {
					result = super.onSceneTouchEvent(pSceneTouchEvent);
				}
				break;
			case TouchEvent.ACTION_UP :
				this.onFoodUP();
				result = true;
				break;
			default :
				result = false;
				break;
		}
		return result;
	}

	/**
	 * Checks run in a fixed order. A ready food over an unfinished customer is served and removed.
	 * Otherwise food over the trash is dropped. Otherwise, with no tile offered, food never placed
	 * is removed and placed food goes back to its tile. Otherwise it moves to the offered tile.
	 * The grill's tile status, the offered tile and the held food are then always reset.
	 */
	private void onFoodUP() {
		Log.i("debug", "this.mPickFood != null");
		this.mPickFood.setPickUP(false);
		CustomerBase c = this.getFixCustomer(this.mPickFood.getX(), this.mPickFood.getY(),this.mPickFood.getWidth(), this.mPickFood.getHeight());
		if (mPickFood.isOK() && c != null && !c.isFinish()) {
			c.getFood(mPickFood.getType());
			this.mPickFood.detachSelf();
		} else if (dropToTrash()) {
			this.mPickFood.drop();
		} else if (this.mPickFoodTile == "") {
			if (this.mPickFood.getCurrentTile() == "") {
				this.mPickFood.detachSelf();
			} else {
				// Back on the tile it was picked from, which marks its cells taken again.
				this.mPickFood.setCurrentTile(this.mPickFood.getCurrentTile());
				this.setFoodToFireTilePos(this.mPickFood.getCurrentTile(),this.mPickFood);
			}
		} else {
			this.mPickFood.setCurrentTile(this.mPickFoodTile);
			this.setFoodToFireTilePos(this.mPickFoodTile, this.mPickFood);
			// Food joins the timer loop once, so moving it between tiles keeps its cooking pace.
			if (!this.mLoopList.contains(this.mPickFood)) {
				this.addToLoopList(this.mPickFood);
			}
		}

		this.mFire.clearTileStatus();
		mPickFoodTile = "";
		this.setPickFood(null);
	}

	/**
	 * Tests whether the held food's centre lies inside the trash bounds, edges included; mPickFood
	 * must be set.
	 */
	private Boolean dropToTrash() {
		float startX = this.mTrash.getX();
		float endX = this.mTrash.getX() + this.mTrash.getWidth();
		float startY = this.mTrash.getY();
		float endY = this.mTrash.getY() + this.mTrash.getHeight();
		float toX = this.mPickFood.getX() + this.mPickFood.getWidth() / 2;
		float toY = this.mPickFood.getY() + this.mPickFood.getHeight() / 2;
		return (toX >= startX && toX <= endX) && (toY >= startY && toY <= endY);
	}

	/**
	 * Uses the centre of the given rectangle and returns the first customer, in container child
	 * order, whose bounds contain it, or null. The customers' positions are those set in
	 * addCustomer, inside mCustomerContainer.
	 */
	private CustomerBase getFixCustomer(float pX, float pY, float pWidth,float pHeight) {

		CustomerBase c;
		int num = this.mCustomerContainer.getChildCount();
		float toX = pX + (pWidth / 2);
		float toY = pY + (pHeight / 2);
		for (int index = 0; index < num; index++) {
			c = (CustomerBase) this.mCustomerContainer.getChild(index);
			float startX = c.getX();
			float endX = c.getX() + c.getWidth();
			float startY = c.getY();
			float endY = c.getY() + c.getHeight();
			if ((toX >= startX && toX <= endX) && (toY >= startY&& toY <= endY)) {
				return c;
			}
		}
		return null;
	}

	public void setFireTileUsed(String pTile, Boolean pBool) {
		mFire.setFireTileUsed(pTile, pBool);
	}

	/**
	 * The new sprite becomes the dragged cup and starts at the drink's position, so mDrink must
	 * exist.
	 */
	public void addCup(Sprite pSp) {
		this.attachChild(pSp);
		mDrinkCup =pSp;
		mDrinkCup.setPosition(mDrink.getX(), mDrink.getY());
		
	}
	/**
	 * Maps food types 1 to 10 to pooled instances; any other type gives null.
	 */
	private FoodSimpleBase getFoodSimple(int pType) {
		FoodSimpleBase f = null;
		switch (pType) {
			case 1 :
				f = FoodSimpleBase.get(FoodSimple_1.class);
				break;
			case 2 :
				f = FoodSimpleBase.get(FoodSimple_2.class);
				break;
			case 3 :
				f = FoodSimpleBase.get(FoodSimple_3.class);
				break;
			case 4 :
				f = FoodSimpleBase.get(FoodSimple_4.class);
				break;
			case 5 :
				f = FoodSimpleBase.get(FoodSimple_5.class);
				break;
			case 6 :
				f = FoodSimpleBase.get(FoodSimple_6.class);
				break;
			case 7 :
				f = FoodSimpleBase.get(FoodSimple_7.class);
				break;
			case 8 :
				f = FoodSimpleBase.get(FoodSimple_8.class);
				break;
			case 9 :
				f = FoodSimpleBase.get(FoodSimple_9.class);
				break;
			case 10 :
				f = FoodSimpleBase.get(FoodSimple_10.class);
				break;
			default :
				break;
		}
		return f;
	}
	protected FoodPanBase getFoodPan(int pType) {
		FoodPanBase f = null;
		switch (pType) {
			case 1 :
				f = FoodPanBase.get(FoodPan_1.class);
				break;
			case 2 :
				f = FoodPanBase.get(FoodPan_2.class);
				break;
			case 3 :
				f = FoodPanBase.get(FoodPan_3.class);
				break;
			case 4 :
				f = FoodPanBase.get(FoodPan_4.class);
				break;
			case 5 :
				f = FoodPanBase.get(FoodPan_5.class);
				break;
			case 6 :
				f = FoodPanBase.get(FoodPan_6.class);
				break;
			case 7 :
				f = FoodPanBase.get(FoodPan_7.class);
				break;
			case 8 :
				f = FoodPanBase.get(FoodPan_8.class);
				break;
			case 9 :
				f = FoodPanBase.get(FoodPan_9.class);
				break;
			case 10 :
				f = FoodPanBase.get(FoodPan_10.class);
				break;
			default :
				break;
		}
		return f;
	}

	protected FoodBase getFood(int pType) {
		FoodBase f = null;
		switch (pType) {
			case 1 :
				f = FoodBase.get(Food_1.class);
				break;
			case 2 :
				f = FoodBase.get(Food_2.class);
				break;
			case 3 :
				f = FoodBase.get(Food_3.class);
				break;
			case 4 :
				f = FoodBase.get(Food_4.class);
				break;
			case 5 :
				f = FoodBase.get(Food_5.class);
				break;
			case 6 :
				f = FoodBase.get(Food_6.class);
				break;
			case 7 :
				f = FoodBase.get(Food_7.class);
				break;
			case 8 :
				f = FoodBase.get(Food_8.class);
				break;
			case 9 :
				f = FoodBase.get(Food_9.class);
				break;
			case 10 :
				f = FoodBase.get(Food_10.class);
				break;
			default :
				break;
		}
		return f;
	}

	/**
	 * Maps customer types 1 to 9 to pooled instances; any other type gives null.
	 */
	private CustomerBase getCustomer(int pType) {
		CustomerBase c = null;
		switch (pType) {
			case 1 :
				c = CustomerBase.get(Customer_1.class);
				break;
			case 2 :
				c = CustomerBase.get(Customer_2.class);
				break;
			case 3 :
				c = CustomerBase.get(Customer_3.class);
				break;
			case 4 :
				c = CustomerBase.get(Customer_4.class);
				break;
			case 5 :
				c = CustomerBase.get(Customer_5.class);
				break;
			case 6 :
				c = CustomerBase.get(Customer_6.class);
				break;
			case 7 :
				c = CustomerBase.get(Customer_7.class);
				break;
			case 8 :
				c = CustomerBase.get(Customer_8.class);
				break;
			case 9 :
				c = CustomerBase.get(Customer_9.class);
				break;
			default :
				break;
		}
		return c;
	}

	@Override
	public void complete() {
		Random rand = new Random();
		// nextInt(2)+3 gives 3 or 4, picking one of two background tracks.
		int index = rand.nextInt(2)+3;
		setBackgroundSound("sound/bg"+index+".mp3");
	}
	
	/**
	 * The returned total replaces DATA_MONEY instead of adding to it, so it overwrites the local
	 * +100 from end. The ad-removal step runs once: at 5000 or more, and only while DATA_NO_AD is
	 * still 0.
	 */
	@Override
	public void getUpdatePoints(String pName, int pVal) {
		this.getActivity().updateIntData("DATA_MONEY",  pVal);
		this.hideLoading();
		if(pVal >= 5000 && this.getActivity().getIntData("DATA_NO_AD", 0)==0){
			this.showToast("现金到达：5000,广告自动去除。");
			this.getActivity().updateIntData("DATA_NO_AD",  1);
			this.removeAD();
		}
	}
	/**
	 * On failure the local DATA_MONEY keeps the 100 that end added, and the loading view is hidden
	 * as in the success path.
	 */
	@Override
	public void getUpdatePointsFailed(String pName) {
		this.showToast("获取现金失败。");
		this.hideLoading();
	}
}
