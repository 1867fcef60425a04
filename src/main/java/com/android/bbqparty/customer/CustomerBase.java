/*
 * Base for a restaurant customer: a scene entity that shows a face sprite, five hearts and a card
 * of ordered food. It loses a heart at each cumulative time threshold as timerLoop adds up time,
 * and leaves happy when every ordered item is served or angry when the last heart is gone.
 * Instances come from a per-class pool through get and then init; the first init loads textures
 * and builds the sprites, and later ones only refill the food card. Leaving posts a detach to the
 * update thread, and onDetached returns the instance to the pool and takes it off the scene's loop
 * list.
 */
package com.android.bbqparty.customer;

import android.util.Log;

import com.android.bbqparty.food.FoodSimpleBase;
import com.android.bbqparty.misc.ITimerLoopCallback;
import com.android.bbqparty.scene.PlayScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class CustomerBase extends Entity implements ITimerLoopCallback {

	/**
	 * Stages run NORMAL_1, NORMAL_2, HAN_1, HAN_2, ANGRY as patience drains; status 0 has no
	 * constant and marks a finished customer, which isFinish reports.
	 */
	public static final int STATUS_HAN_2 = 4;
	public static final int STATUS_HAN_1 = 3;
	public static final int STATUS_NORMAL_2 = 2;
	public static final int STATUS_NORMAL_1 = 1;
	public static final int STATUS_ANGRY = 5;

	/**
	 * Subclasses fill these five stage durations in loadSourceComplete, and initView sums them
	 * into the cumulative thresholds below.
	 */
	protected float[] mStatusChangeTime = new float[5];

	/**
	 * Pools are keyed by the concrete subclass, so get only hands back an instance of the class
	 * asked for.
	 */
	private static HashMap<Class<?>, List<?>> mPool = new HashMap<Class<?>, List<?>>();

	@SuppressWarnings("unchecked")
	public static CustomerBase get(Class<?> pClass) {
		// When the pool is empty a new instance is made by reflection, and if that fails null is
		// returned; otherwise the first pooled instance is removed and reused as it is.
		CustomerBase vResult = null;
		List<?> vList = getPool(pClass);

		if (vList.size() == 0) {
			try {
				vResult = (CustomerBase) pClass.newInstance();
			} catch (InstantiationException ie) {
				Log.i("debug-error", ie.getMessage());
				ie.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.i("debug-error", e.getMessage());
			}
		} else {
			vResult = ((List<CustomerBase>) vList).get(0);
			Log.i("debug", "cached-CustomerBase");
			vList.remove(0);
		}
		return vResult;
	}

	private static List<?> getPool(Class<?> pClass) {
		List<?> vResult = mPool.get(pClass);
		if (vResult == null) {
			vResult = new ArrayList<Object>();
			mPool.put(pClass, vResult);
		}
		return vResult;
	}

	private void addToPool() {
		@SuppressWarnings("unchecked")
		List<CustomerBase> vPool = (List<CustomerBase>) getPool(getClass());
		vPool.add(this);
	}

	@Override
	public void onDetached() {
		// Every detach, whether angry or happy, puts this instance back in its pool and stops its
		// timerLoop calls.
		addToPool();
		super.onDetached();
		mScene.removeFromLoopList(this);
	}

	protected PlayScene mScene;

	private List<FoodSimpleBase> mFoodList;
	private Entity mHeartContainer;
	private AnimatedSprite mHan;
	private AnimatedSprite mAngry;
	private AnimatedSprite mStar;
	private TiledSprite mCustomer;
	private Sprite[] mHeart = new Sprite[5];
	private Sprite mFoodContainer;

	private float mTimeCount;
	private int mStatus = STATUS_NORMAL_1;
	private int mHeartNum = 5;
	private int mSit;

	/**
	 * Once true, init skips texture loading and sprite building, so a pooled instance reuses its
	 * sprites.
	 */
	private Boolean mInited = false;

	/**
	 * Status saved when a short happy animation starts; toPreStatus restores the look only if the
	 * timer has not moved the status since.
	 */
	private int mPreStatus;

	/**
	 * Absolute points on mTimeCount at which each stage ends, e.g. durations 25, 20, 20, 20, 20
	 * give 25, 45, 65, 85, 105.
	 */
	private float mStatusTime_1, mStatusTime_2, mStatusTime_3, mStatusTime_4,
			mStatusTime_5;

	private IAnimationListener mAngryComplete = new IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			leaveAngry();
		}
	};

	private IAnimationListener mShortHappyComplete = new IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			toPreStatus();
		}
	};

	private IAnimationListener mHappyComplete = new IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			// Posted like leaveAngry's, so the customer does not leave the scene during its update.
			mScene.getActivity().runOnUpdateThread(mDetachRunnable);
			resetAll();
		}
	};

	protected TiledTextureRegion mSCustomer;
	protected TiledTextureRegion mSAngry; // img_angry.png
	protected TextureRegion mSHeart; // img_heart.png
	protected TiledTextureRegion mSHan; // img_han.png
	protected TiledTextureRegion mSStar; // img_star.png
	protected TextureRegion mSFoodBG; // img_food_bg.png

	protected abstract void loadSource();

	protected abstract void loadSourceComplete();

	/**
	 * 初始化顾客的座位和所点食物，首次调用时加载资源
	 */
	public void init(PlayScene pScene, int pSit, List<FoodSimpleBase> pFoodList) {
		mScene = pScene;
		mFoodList = pFoodList;
		mSit = pSit;
		// A first call builds everything and then registers with the scene inside initView, so
		// addCustomer happens on both paths.
		if (!mInited) {
			async();
		} else {
			renderFoodList();
			mScene.addCustomer(this);
		}
	}

	public int getSit() {
		return mSit;
	}

	private void async() {

		// Shared overlay images go on two atlases before the subclass loads its own sheet;
		// loadSourceComplete must then set mSCustomer and the durations before initView reads
		// them.
		BitmapTextureAtlas venemyPic_1 = new BitmapTextureAtlas(1024, 1024);
		mScene.createTTR(venemyPic_1, "img_angry.png", 0, 0, 10, 4);
		mScene.createTR(venemyPic_1, "img_heart.png", 0, 1002);
		mScene.createTTR(venemyPic_1, "img_han.png", 0, 330, 10, 4);

		BitmapTextureAtlas venemyPic_2 = new BitmapTextureAtlas(1024, 1024);
		mScene.createTTR(venemyPic_2, "img_star.png", 0, 0, 5, 4);
		mScene.createTR(venemyPic_2, "img_food_bg.png", 710, 0);

		mScene.loadTR(venemyPic_1);
		mScene.loadTR(venemyPic_2);

		loadSource();
		loadSourceComplete();
		initView();
	}

	private void renderFoodList() {
		// Ordered food items are stacked top to bottom on the card: x 15, first y 10, each next
		// one 5 below the previous item's height.
		mFoodContainer.detachChildren();
		float vPos = 10;
		for (FoodSimpleBase v : mFoodList) {
			mFoodContainer.attachChild(v);
			v.setPosition(15, vPos);
			vPos += (v.getHeight() + 5);
		}
	}

	public void getFood(int pType) {
		// Only the first card item of the matching type is removed; no match changes nothing. If
		// it was the last item the customer turns happy and leaves, otherwise it plays a short
		// happy animation.
		int vCount = mFoodContainer.getChildCount();

		if (vCount == 0)
			return;
		FoodSimpleBase vFood = null;
		for (int i = 0; i < vCount; i++) {
			vFood = (FoodSimpleBase) mFoodContainer.getChild(i);
			if (vFood.getType() == pType) {
				vFood.detachSelf();
				if (vCount - 1 == 0) {
					toHappy();
				} else {
					toShortHappy();
				}
				break;
			}
		}
	}

	private void initView() {

		// Each threshold adds one duration to the previous one, so a stage ends at the sum of all
		// durations up to it.
		mStatusTime_1 = mStatusChangeTime[0];
		mStatusTime_2 = mStatusTime_1 + mStatusChangeTime[1];
		mStatusTime_3 = mStatusTime_2 + mStatusChangeTime[2];
		mStatusTime_4 = mStatusTime_3 + mStatusChangeTime[3];
		mStatusTime_5 = mStatusTime_4 + mStatusChangeTime[4];

		mSAngry = mScene.getTTR("img_angry.png");
		mSHan = mScene.getTTR("img_han.png");
		mSStar = mScene.getTTR("img_star.png");
		mSHeart = mScene.getTR("img_heart.png");
		mSFoodBG = mScene.getTR("img_food_bg.png");
		mCustomer = new TiledSprite(0, 0, mSCustomer) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A touch release on the customer is consumed here, and every other action goes to
				// the sprite's default handling.
				boolean vResult = true;
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					Log.i("debug", "customer-up");
					break;
				default:
					vResult = super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
					break;
				}
				return vResult;
			}
		};
		mScene.registerTouchArea(mCustomer);
		attachChild(mCustomer);

		mAngry = new AnimatedSprite(15, 85, mSAngry);
		mHan = new AnimatedSprite(15, 0, mSHan);
		mStar = new AnimatedSprite(30, 0, mSStar);
		mFoodContainer = new Sprite(100, 15, mSFoodBG);
		attachChild(mFoodContainer);

		// Five hearts sit 10 below the top of the face's bottom edge at x 10, 33, 56, 79 and 102,
		// each on its own copy of the heart region.
		float vYH = mCustomer.getHeight() - 10;
		mHeart[0] = new Sprite(10, vYH, mSHeart.deepCopy());
		mHeart[1] = new Sprite(33, vYH, mSHeart.deepCopy());
		mHeart[2] = new Sprite(56, vYH, mSHeart.deepCopy());
		mHeart[3] = new Sprite(79, vYH, mSHeart.deepCopy());
		mHeart[4] = new Sprite(102, vYH, mSHeart.deepCopy());

		mHeartContainer = new Entity();
		attachChild(mHeartContainer);

		mHeartContainer.attachChild(mHeart[0]);
		mHeartContainer.attachChild(mHeart[1]);
		mHeartContainer.attachChild(mHeart[2]);
		mHeartContainer.attachChild(mHeart[3]);
		mHeartContainer.attachChild(mHeart[4]);

		renderFoodList();
		// resetAll needs the hearts and overlays built above, and sets status NORMAL_1 with five
		// hearts.
		resetAll();

		mInited = true;

		mScene.addCustomer(this);
	}

	protected void resetAll() {
		mTimeCount = 0;
		toNormal();
		mHeart[0].setVisible(true);
		mHeart[1].setVisible(true);
		mHeart[2].setVisible(true);
		mHeart[3].setVisible(true);
		mHeart[4].setVisible(true);
		mStatus = STATUS_NORMAL_1;
		mHeartNum = 5;
	}

	protected void toAngry() {
		// The parent check keeps repeated calls from restarting the animation; when it ends,
		// mAngryComplete makes the customer leave.
		if (!mAngry.hasParent()) {
			attachChild(mAngry);
			mCustomer.setCurrentTileIndex(3);
			mAngry.animate(60, 2, mAngryComplete);
		}
	}

	protected void toHan() {
		if (!mHan.hasParent()) {
			attachChild(mHan);
			mHan.animate(60, true);
			mCustomer.setCurrentTileIndex(1);
		}
	}

	protected void toHappy() {
		if (!mStar.hasParent()) {
			attachChild(mStar);
		}
		// Status 0 matches no timerLoop branch, so hearts stop draining. The scene is told at once
		// through leaveHappy, while the detach waits for the star animation to end.
		mStatus = 0;
		mStar.animate(60, 2, mHappyComplete);
		mCustomer.setCurrentTileIndex(2);
		removeBad();
		leaveHappy();
	}

	protected void toShortHappy() {
		if (!mStar.hasParent()) {
			attachChild(mStar);
		}
		mStar.animate(60, 2, mShortHappyComplete);
		mCustomer.setCurrentTileIndex(2);
		// Saved after the tile change so the animation's end can tell whether the timer moved the
		// status meanwhile.
		mPreStatus = mStatus;
		removeBad();
	}

	protected void toNormal() {
		mCustomer.setCurrentTileIndex(0);
		removeBad();
		removeHappy();

	}

	protected void removeBad() {
		mAngry.detachSelf();
		mAngry.stopAnimation();
		mHan.detachSelf();
		mHan.stopAnimation();
	}

	private void removeHappy() {
		mStar.detachSelf();
		mStar.stopAnimation();
	}

	private Runnable mDetachRunnable = new Runnable() {

		@Override
		public void run() {
			// Detaching triggers onDetached, which pools this instance.
			CustomerBase.this.detachSelf();
		}
	};

	protected void leaveAngry() {
		mScene.getActivity().runOnUpdateThread(mDetachRunnable);
		mScene.customerLeaveAngry(this);
		// Hearts and status are restored here, so a pooled instance starts fresh on its next init.
		resetAll();
		// 回收在onDetach中添加
	}

	protected void leaveHappy() {
		mScene.customerLeaveHappy(this);
	}

	private void toPreStatus() {
		// If the status changed during the animation, the look set by that change is left in
		// place.
		if (mPreStatus == mStatus) {
			switch (mPreStatus) {
			case CustomerBase.STATUS_NORMAL_1:
			case CustomerBase.STATUS_NORMAL_2:
				toNormal();
				break;
			case CustomerBase.STATUS_HAN_1:
			case CustomerBase.STATUS_HAN_2:
				toHan();
				break;
			}
		}
	}

	public int getMoney() {
		int vResult = 0;
		// mFoodList keeps every ordered item even after getFood removes it from the card, so this
		// is the price of the whole order.
		for (FoodSimpleBase v : mFoodList) {
			vResult += v.getMoney();
		}
		return vResult;
	}

	@Override
	public void timerLoop(float pTimeSeconds) {
		// A customer that is not attached to a parent does not age.
		if (!hasParent())
			return;
		mTimeCount += pTimeSeconds;

		// Only one branch runs per call and each needs the current status, so a call advances at
		// most one stage. For thresholds 25, 45, ... at NORMAL_1, reaching 25 hides heart 0 and
		// moves to NORMAL_2.
		if (mTimeCount >= mStatusTime_5 && mStatus == STATUS_ANGRY) {
			mStatus = 0;
			mHeart[4].setVisible(false);
			mHeartNum = 0;
			toAngry();
		} else if (mTimeCount >= mStatusTime_4 && mStatus == STATUS_HAN_2) {
			mStatus = STATUS_ANGRY;
			mHeart[3].setVisible(false);
			mHeartNum = 1;
		} else if (mTimeCount >= mStatusTime_3 && mStatus == STATUS_HAN_1) {
			mStatus = STATUS_HAN_2;
			mHeart[2].setVisible(false);
			mHeartNum = 2;
		} else if (mTimeCount >= mStatusTime_2 && mStatus == STATUS_NORMAL_2) {
			mStatus = STATUS_HAN_1;
			mHeart[1].setVisible(false);
			mHeartNum = 3;
			toHan();
		} else if (mTimeCount >= mStatusTime_1 && mStatus == STATUS_NORMAL_1) {
			mStatus = STATUS_NORMAL_2;
			mHeart[0].setVisible(false);
			mHeartNum = 4;
		}
	}

	public void addHeart(int pNum) {
		// The count is capped at 5 and the timer restarts from zero against the absolute
		// thresholds. For example, 2 hearts plus 2 makes 4, status NORMAL_2, and the next stage
		// waits for the full second threshold.
		mHeartNum += pNum;

		if (mHeartNum > 5)
			mHeartNum = 5;

		Log.i("debug", "addheart");
		mTimeCount = 0;
		if (mHeartNum == 5) {
			mStatus = STATUS_NORMAL_1;
			removeBad();
			toNormal();
		} else if (mHeartNum == 4) {
			mStatus = STATUS_NORMAL_2;
			removeBad();
			toNormal();
		} else if (mHeartNum == 3) {
			mStatus = STATUS_HAN_1;
			removeBad();
			toHan();
		} else if (mHeartNum == 2) {
			mStatus = STATUS_HAN_2;
			removeBad();
			toHan();
		} else {
			mStatus = STATUS_ANGRY;
			removeBad();
			toHan();
		}
		for (int i = 0; i < 5; ++i) {
			mHeart[i].setVisible(false);
		}
		// Hearts fill from index 4 leftwards, matching timerLoop hiding them from index 0: 4
		// hearts show indexes 1 to 4, and 0 hearts show none.
		for (int i = 4; i >= 5 - mHeartNum; --i) {
			mHeart[i].setVisible(true);
		}
		toShortHappy();
	}

	public float getWidth() {
		return mCustomer.getWidth();
	}

	public float getHeight() {
		return mCustomer.getHeight();
	}

	public Boolean isFinish() {
		// True after toHappy or after the last heart is lost, until resetAll sets NORMAL_1 again.
		return mStatus == 0;
	}
}
