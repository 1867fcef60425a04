/*
 * Grilled food item that moves through timed cooking stages on the scene's timer, with a flip in
 * the middle, and is recycled through a per-class object pool. get hands out a pooled or new
 * instance. init loads the prompt and smoke textures and the subclass sprite the first time an
 * instance is used. onDetached frees the grill tiles, returns the object to the pool and resets it
 * to stage A_0. timerLoop advances stage time only while the food is not held and swaps tiles at
 * each threshold from mStatusChangeTime. A touch in stage A_2 flips the food into the B stages;
 * any other touch picks it up, and setCurrentTile marks the grill tiles the food covers as used in
 * the scene.
 */
package com.android.bbqparty.food;

import android.util.Log;

import com.android.bbqparty.misc.ITimerLoopCallback;
import com.android.bbqparty.scene.PlayScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class FoodBase extends Entity implements ITimerLoopCallback {

	/**
	 * Stages run A_0 to A_3 before the flip and B_0 to B_3 after it; A_3 and B_3 are end stages
	 * where timerLoop stops counting.
	 */
	public static final int STATUS_A_0 = 1;// 原始状态
	public static final int STATUS_A_1 = 2;// 1gap
	public static final int STATUS_A_2 = 3;// 2gap 翻转
	public static final int STATUS_A_3 = 4;// 3gap
	public static final int STATUS_B_0 = 5;// 1/2
	public static final int STATUS_B_1 = 6;// 1gap
	public static final int STATUS_B_2 = 7;// 2gap
	public static final int STATUS_B_3 = 8;// 3gap
	// ------------------------------------------
	protected PlayScene mScene;
	protected int mType;
	// manager -----------------------------
	protected AnimatedSprite mReverse;
	protected AnimatedSprite mCompleteTake;
	// food -----------------------------
	protected TiledTextureRegion mSFood;
	protected AnimatedSprite mFood;
	// var ------------------------------------
	protected int mUseTileNum;
	/**
	 * Size in grill tiles along each axis, set by subclasses; setFireTileUsed marks a block this
	 * wide and tall.
	 */
	protected int mUseHTileNum;
	protected int mUseVTileNum;
	/**
	 * Tile indexes into mSFood shown for each stage; B_0 plays the frames from mIndex_B_0_S to
	 * mIndex_B_0_E instead of showing one tile.
	 */
	protected int mIndex_A_0 = 0;
	protected int mIndex_A_1 = 1;
	protected int mIndex_A_2 = 2;
	protected int mIndex_A_3 = 3;
	protected int mIndex_B_0_S = 4;
	protected int mIndex_B_0_E = 8;
	/**
	 * Frame durations for the B_0 animation, one per frame from mIndex_B_0_S to mIndex_B_0_E (five
	 * with the defaults); subclasses must fill it.
	 */
	protected long[] mIndex_B_0_time;
	protected int mIndex_B_1 = 9;
	protected int mIndex_B_2 = 10;
	protected int mIndex_B_3 = 11;
	protected int mStatus;
	/**
	 * Seconds spent in A_0, A_1, A_2, B_0, B_1 and B_2 before moving on; subclasses fill it in
	 * their load hooks, because initView copies it right after them.
	 */
	protected float[] mStatusChangeTime = new float[6];// A0-A3-----B0-B3
	private float mStatusTime_1;
	private float mStatusTime_2;
	private float mStatusTime_3;
	private float mStatusTime_4;
	private float mStatusTime_5;
	private float mStatusTime_6;
	private float mTimeCount;
	/**
	 * While true the stage timer is paused; it starts true, so a new food does not cook until it
	 * is released.
	 */
	private Boolean mPickUp = true;
	private int mDropLostMoney = 0;

	// ..............smoke___________.........
	private AnimatedSprite mSmoke;
	private Boolean mInited = false;
	/**
	 * Key of the top-left grill tile held, written as "h_v"; empty means no tile is held.
	 */
	private String mCurrentTile = "";
	private float mSmokeTimeCount = 0;
	/**
	 * Smoke plays once and then removes itself, so timerLoop can attach it again later.
	 */
	AnimatedSprite.IAnimationListener mFoodSmokeListener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			pAnimatedSprite.detachSelf();
		}

	};

	protected abstract void loadSource();

	protected abstract void loadSourceComplete();

	// ...............public_____________........object pool...........
	private static HashMap<Class<?>, List<?>> mPool = new HashMap<Class<?>, List<?>>();// 对象池，用于重复获取已经被new过的对象。
	/**
	 * Drops every pooled instance of every class; later get calls create new ones.
	 */
	public static void clearHash(){
		mPool.clear();
	}
	
	/*
	 * 用于获取 Object 的方法。如果有回收的被缓存的对象，取出此对象，否则创建
	 */
	public static FoodBase get(Class<?> pClass) {
		// Pools are keyed by exact class and reused first in, first out; a class without an
		// accessible no-arg constructor yields null after the error is logged.
		FoodBase mFoodBase = null;
		List<?> mList = getPool(pClass);
		if (mList.size() == 0) {
			try {
				mFoodBase = (FoodBase) pClass.newInstance();
			} catch (InstantiationException e) {
				Log.i("debug-error", e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.i("debug-error", e.getMessage());
			}
		} else {
			mFoodBase = (FoodBase) mList.get(0);
			mList.remove(0);
		}
		return mFoodBase;
	}
	private static List<?> getPool(Class<?> pClass) {// 获取某种类型的 List ，用于缓存相同类型的对象
		List<?> mList = mPool.get(pClass);
		if (mList == null) {
			mList = new ArrayList<String>();
			mPool.put(pClass, mList);
		}
		return mList;
	}
	private void addToPool() {// 在onDetached时，自己把自己加入缓存。
		List<FoodBase> mList = (List<FoodBase>) (getPool(this.getClass()));
		mList.add(this);
	}

	// ----------------------------------------------------
	@Override
	public void onDetached() {
		// Tiles must be released before resetAll clears mCurrentTile, or they would stay marked as
		// used.
		setFireTileUsed(mCurrentTile, false);
		addToPool();
		resetAll();
		super.onDetached();
		// Leaving the loop and the touch area keeps a pooled object from cooking or reacting to
		// touches; onAttached restores the touch area.
		mScene.removeFromLoopList(this);
		mScene.unregisterTouchArea(mFood);
	}

	@Override
	public void onAttached() {
		// mFood is null only before init, so an attach before init registers nothing.
		if (mFood != null)
			mScene.registerTouchArea(mFood);
		super.onAttached();
	}

	public void init(PlayScene pScene) {
		// Call this after every get, since it sets mScene; texture loading and view building run
		// once per instance, guarded by mInited, which initView sets.
		mScene = pScene;
		if (!mInited) {
			// create texture
			BitmapTextureAtlas mTA = new BitmapTextureAtlas(512, 64);
			mScene.createTTR(mTA, "img_complete_take.png", 0, 0, 15, 1);
			mScene.createTTR(mTA, "img_reverse.png", 0, 30, 19, 1);
			mScene.loadTR(mTA);
			mTA = new BitmapTextureAtlas(1024, 1024);
			mScene.createTTR(mTA, "img_smoke.png", 0, 0, 10, 5);
			mScene.loadTR(mTA);
			// Order matters: the hooks supply mSFood and the stage times that initView reads.
			loadSource();
			loadSourceComplete();
			initView();
		}
	}

	private void initView() {
		// Thresholds are copied once here, so later changes to mStatusChangeTime do not affect
		// this instance.
		mStatusTime_1 = this.mStatusChangeTime[0];
		mStatusTime_2 = this.mStatusChangeTime[1];
		mStatusTime_3 = this.mStatusChangeTime[2];
		mStatusTime_4 = this.mStatusChangeTime[3];
		mStatusTime_5 = this.mStatusChangeTime[4];
		mStatusTime_6 = this.mStatusChangeTime[5];
		// 不设置对齐
		mFood = new AnimatedSprite(0, 0, mSFood) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// type 3 ignores touches inside this area
					if (mType == 3
							&& pTouchAreaLocalX >= 24 && pTouchAreaLocalX <= 60
							&& pTouchAreaLocalY >= 58 && pTouchAreaLocalY <= 100) {
						// Returning false lets the touch pass on to whatever lies underneath.
						return false;
					} else
						onFoodClick();
					break;
				case TouchEvent.ACTION_UP:
					if (mType == 3
							&& pTouchAreaLocalX >= 24 && pTouchAreaLocalX <= 60
							&& pTouchAreaLocalY >= 58 && pTouchAreaLocalY <= 100) {
						return false;
					} else
						mPickUp = false;
					break;
				default:
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
				return true;
			}
		};
		this.attachChild(mFood);
		// Both prompts sit at half the food width and 15 px down, inside this entity.
		mCompleteTake = new AnimatedSprite(mFood.getWidth() / 2, 15,this.mScene.getTTR("img_complete_take.png"));
		mReverse = new AnimatedSprite(mFood.getWidth() / 2, 15,this.mScene.getTTR("img_reverse.png"));
		// This position is replaced when timerLoop attaches the smoke.
		mSmoke = new AnimatedSprite(370, 270, this.mScene.getTTR("img_smoke.png"));
		mScene.registerTouchArea(mFood);
		// resetAll uses every sprite created above, so it must stay last.
		resetAll();
		mInited = true;
	}

	public void onFoodClick() {
		// A touch in stage A_2 flips the food instead of picking it up; otherwise the scene is
		// told which food is held and the timer pauses.
		if (mStatus == STATUS_A_2)
			reverse();
		else {
			this.mScene.setPickFood(this);
			this.mPickUp = true;
		}
	}

	private void resetAll() {
		mTimeCount = 0;
		mStatus = STATUS_A_0;
		mFood.setCurrentTileIndex(mIndex_A_0);
		mPickUp = true;
		mFood.stopAnimation();
		mSmoke.detachSelf();
		mSmoke.stopAnimation();
		mSmokeTimeCount = 0;
		mCurrentTile = "";
		mCompleteTake.detachSelf();
		mReverse.detachSelf();
	}

	public void setPickUP(Boolean pBool) {
		mPickUp = pBool;
	}

	public void setDropLostMoney(int pMoney) {
		mDropLostMoney = pMoney;
	}

	private void toB3() {
		mTimeCount = 0;
		mCompleteTake.detachSelf();
		mFood.setCurrentTileIndex(mIndex_B_3);
	}

	private void toB2() {
		mTimeCount = 0;
		// B_2 is the ready stage: the looping prompt shows while isOK is true, and toB3 removes
		// it.
		this.attachChild(mCompleteTake);
		mCompleteTake.animate(50, true);
		mFood.setCurrentTileIndex(mIndex_B_2);
	}

	private void toB1() {
		mTimeCount = 0;
		mFood.setCurrentTileIndex(mIndex_B_1);
	}

	private void toB0() {
		mTimeCount = 0;
		mReverse.detachSelf();
		mFood.animate(mIndex_B_0_time, mIndex_B_0_S, mIndex_B_0_E, false);
	}

	public void reverse() {
		// Calls from any stage other than A_2 do nothing.
		if (mStatus == STATUS_A_2) {
			mStatus = STATUS_B_0;
			toB0();
		}
	}

	private void toA3() {
		mTimeCount = 0;
		mReverse.detachSelf();
		mFood.setCurrentTileIndex(mIndex_A_3);
	}

	private void toA2() {
		mTimeCount = 0;
		this.attachChild(mReverse);
		mReverse.animate(50, true);
		mFood.setCurrentTileIndex(mIndex_A_2);
	}

	private void toA1() {
		mTimeCount = 0;
		mFood.setCurrentTileIndex(mIndex_A_1);
	}

	public void onPutDown() {
	}

	public void drop() {
		// detachSelf runs onDetached, which pools and resets this food; then the drop penalty is
		// charged, 0 unless set.
		this.detachSelf();
		mScene.lostMoney(mDropLostMoney);
	}

	@Override
	public void timerLoop(float pTimeSeconds) {
		// Held food and end stages do not advance, so both the smoke count and the stage time
		// freeze.
		if (mStatus == STATUS_B_3 || mStatus == STATUS_A_3 || mPickUp)
			return;
		mSmokeTimeCount += pTimeSeconds;
		// Every 2.5 s of cooking, smoke starts if none is playing; e.g. at 0.5 s per frame, the
		// fifth frame starts it.
		if (mSmokeTimeCount >= 2.5) {
			if (!mSmoke.hasParent()) {
				this.attachChild(mSmoke);
				// Places the smoke's bottom edge 30 px below the food's top.
				mSmoke.setPosition(0, -mSmoke.getHeight() + 30);
				mSmoke.animate(60, false, mFoodSmokeListener);
			}
			mSmokeTimeCount = 0;
		}
		// Each stage counts time from its own start; e.g. with mStatusTime_1 = 4 and 0.5 s frames,
		// the eighth frame moves A_0 to A_1 and resets the count.
		mTimeCount += pTimeSeconds;
		switch (this.mStatus) {
		case STATUS_A_0:
			if (mTimeCount >= mStatusTime_1) {
				mStatus = STATUS_A_1;
				toA1();
			}
			break;
		case STATUS_A_1:
			if (mTimeCount >= mStatusTime_2) {
				mStatus = STATUS_A_2;
				toA2();
			}
			break;
		// If the food is not flipped in time, A_2 ends in A_3, where cooking stops.
		case STATUS_A_2:
			if (mTimeCount >= mStatusTime_3) {
				mStatus = STATUS_A_3;
				toA3();
			}
			break;
		case STATUS_B_0:
			if (mTimeCount >= mStatusTime_4) {
				mStatus = STATUS_B_1;
				toB1();
			}
			break;
		case STATUS_B_1:
			if (mTimeCount >= mStatusTime_5) {
				mStatus = STATUS_B_2;
				toB2();
			}
			break;
		case STATUS_B_2:
			if (mTimeCount >= mStatusTime_6) {
				mStatus = STATUS_B_3;
				toB3();
			}
			break;
		}
	}

	public int getUseHTileNum() {
		return mUseHTileNum;
	}

	public int getUseVTileNum() {
		return mUseVTileNum;
	}

	public float getWidth() {
		return mFood.getWidth();
	}

	public float getHeight() {
		return mFood.getHeight();
	}

	public void setCurrentTile(String pTile) {
		// Frees the old block before claiming the new one, so moving the food never leaves tiles
		// marked.
		if (mCurrentTile != "") {
			setFireTileUsed(mCurrentTile, false);
		}
		mCurrentTile = pTile;
		setFireTileUsed(mCurrentTile, true);
	}

	public String getCurrentTile() {
		return mCurrentTile;
	}

	public void clearTilleUsed() {
		setFireTileUsed(mCurrentTile, false);
	}

	private void setFireTileUsed(String pTile, Boolean pBool) {
		// Marks a block of mUseHTileNum by mUseVTileNum tiles from the key's corner; e.g. "2_3"
		// with a 2 by 2 food sets 2_3, 2_4, 3_3 and 3_4, and type 3 skips 2_4. A key that is not
		// two integers joined by "_" makes parseInt throw.
		if (pTile != "") {
			String[] tiles = pTile.split("_");
			int minH = Integer.parseInt(tiles[0]);
			int minV = Integer.parseInt(tiles[1]);
			int maxH = minH + mUseHTileNum - 1;
			int maxV = minV + mUseVTileNum - 1;
			for (int i = minH; i <= maxH; i++) {
				for (int j = minV; j <= maxV; j++) {
					if (this.mType == 3 && i == minH
							&& j == minV + 1)
						continue;
					mScene.setFireTileUsed(i + "_" + j, pBool);
				}
			}
		}
	}

	public Boolean isOK() {
		// True only during B_2; B_3 and all A stages return false.
		return mStatus == STATUS_B_2;
	}

	public int getType() {
		return this.mType;
	}
}
