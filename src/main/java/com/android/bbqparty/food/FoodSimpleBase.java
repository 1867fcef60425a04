/*
 * Static picture of one food type, with a money value supplied by each subclass, recycled through
 * a per-class pool. init stores the scene and, the first time an instance is used, runs loadSource
 * to load the texture, loadSourceComplete to pick the region and type, and initView to build the
 * sprite. initView sets mInited, so later init calls only replace the scene.
 */
package com.android.bbqparty.food;

import android.util.Log;

import com.android.bbqparty.scene.PlayScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class FoodSimpleBase extends Entity {

	protected TextureRegion mSSimple;
	protected PlayScene mScene;
	protected int mType;

	private Sprite mSimple;
	private Boolean mInited = false;

	protected abstract void loadSource();

	protected abstract void loadSourceComplete();

	public FoodSimpleBase() {

	}

	public void init(PlayScene pScene) {
		mScene = pScene;
		if (!mInited) {
			loadSource();
			loadSourceComplete();
			initView();
		}
	}

	// ...............public_____________........object pool...........
	private static HashMap<Class<?>, List<?>> mPool = new HashMap<Class<?>, List<?>>();// 对象池，用于重复获取已经被new过的对象。
	public static void clearHash(){
		mPool.clear();
	}
	/*
	 * 用于获取 Object 的方法。如果有回收的被缓存的对象，取出此对象，否则创建
	 */
	public static FoodSimpleBase get(Class<?> pClass) {
		// Logs each reuse of a pooled instance; returns null if creation by reflection fails.
		FoodSimpleBase mFoodSimpleBase = null;
		List<?> mList = getPool(pClass);
		if (mList.size() == 0) {
			try {
				mFoodSimpleBase = (FoodSimpleBase) pClass.newInstance();
			} catch (InstantiationException e) {
				Log.i("debug-error", e.getMessage());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				Log.i("debug-error", e.getMessage());
			}
		} else {
			Log.i("debug", "cached-FoodSimpleBase");
			mFoodSimpleBase = (FoodSimpleBase) mList.get(0);
			mList.remove(0);
		}
		return mFoodSimpleBase;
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
		List<FoodSimpleBase> mList = (List<FoodSimpleBase>) (getPool(this.getClass()));
		mList.add(this);
	}

	// --------------------------------------------
	private void initView() {
		mSimple = new Sprite(0, 0, mSSimple);
		this.attachChild(mSimple);
		mInited = true;
	}

	@Override
	public void onDetached() {
		addToPool();
		super.onDetached();
	}

	public int getType() {
		return this.mType;
	}

	/**
	 * Sizes come from the sprite, so they are valid only after init.
	 */
	public float getWidth() {
		return this.mSimple.getWidth();
	}

	public float getHeight() {
		return this.mSimple.getHeight();
	}

	public abstract int getMoney();
}
