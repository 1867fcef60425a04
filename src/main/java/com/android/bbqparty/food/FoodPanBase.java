/*
 * Tappable pan that spawns food. Pressing it shows its pressed tile and asks the scene to create
 * food of the pan's type at the pan's position; releasing it restores the idle tile. Subclasses
 * set mType and the two tile indexes in loadSourceComplete, which init runs after loading the
 * shared pan sheet and before initView builds the sprite. Instances come from a per-class pool
 * that onDetached refills.
 */
package com.android.bbqparty.food;

import android.util.Log;

import com.android.bbqparty.scene.PlayScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class FoodPanBase extends Entity {

	private TiledTextureRegion mSFoodPan;

	protected int mType;
	protected int mIndex_S;
	protected int mIndex_E;
	protected PlayScene mScene;

	private Boolean mInited = false;
	// ...............public_____________........object pool...........
	private static HashMap<Class<?>, List<?>> mPool = new HashMap<Class<?>, List<?>>();// 对象池，用于重复获取已经被new过的对象。
	
	public static void clearHash(){
		mPool.clear();
	}

	/*
	 * 用于获取 Object 的方法。如果有回收的被缓存的对象，取出此对象，否则创建
	 */
	public static FoodPanBase get(Class<?> pClass) {
		// Same pool scheme as the food classes: reuse first in, first out per exact class, or
		// create by reflection, returning null if that fails.
		FoodPanBase mFoodPanBase = null;
		List<?> mList = getPool(pClass);
		if (mList.size() == 0) {
			try {
				mFoodPanBase = (FoodPanBase) pClass.newInstance();
			} catch (InstantiationException e) {
				Log.i("debug-error", e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.i("debug-error", e.getMessage());
			}
		} else {
			mFoodPanBase = (FoodPanBase) mList.get(0);
			mList.remove(0);
		}
		return mFoodPanBase;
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
		List<FoodPanBase> mList = (List<FoodPanBase>) (getPool(this.getClass()));
		mList.add(this);
	}

	protected abstract void loadSource();

	protected abstract void loadSourceComplete();

	public FoodPanBase() {

	}

	public void init(PlayScene pScene) {
		// mScene must be set before the hooks run, since initView registers the sprite with it and
		// adds this pan to the scene.
		mScene = pScene;
		if (!mInited) {
			// create texture
			BitmapTextureAtlas mTA = new BitmapTextureAtlas(1024, 256);
			mScene.createTTR(mTA, "img_food_pan.png", 0, 0, 9, 3);
			mScene.loadTR(mTA);
			mSFoodPan = mScene.getTTR("img_food_pan.png");
			loadSource();
			loadSourceComplete();
			initView();
		}
	}

	@Override
	public void onDetached() {
		addToPool();
		super.onDetached();
	}

	private void initView() {
		TiledSprite mSP = new TiledSprite(0, 0, mSFoodPan) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// food down
					this.setCurrentTileIndex(mIndex_E);
					// The food is created at this entity's position, not at the touch point.
					mScene.createFood(FoodPanBase.this.getType(), FoodPanBase.this.getX(), FoodPanBase.this.getY());
					return true;
				case TouchEvent.ACTION_UP:
					this.setCurrentTileIndex(mIndex_S);
					return true;
				default:
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		};
		mScene.registerTouchArea(mSP);
		this.attachChild(mSP);
		// Starts on the idle tile; the pressed tile shows only while the finger is down.
		mSP.setCurrentTileIndex(mIndex_S);
		mScene.addFoodPan(this);
	}

	public int getType() {
		return this.mType;
	}

}
