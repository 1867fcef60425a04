/*
 * Customer variant that loads its own face sheet into a 1024 by 256 atlas; the base class switches
 * its tile between indexes 0 and 3.
 */
package com.android.bbqparty.customer;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Customer_2 extends CustomerBase {

	/**
	 * 读取顾客图片资源
	 */
	@Override
	protected void loadSource() {
		BitmapTextureAtlas venemyPic_1 = new BitmapTextureAtlas(1024, 256);
		mScene.createTTR(venemyPic_1, "customer_2.png", 0, 0, 4, 1);
		mScene.loadTR(venemyPic_1);
	}

	@Override
	protected void loadSourceComplete() {
		mSCustomer = mScene.getTTR("customer_2.png");
		// Five durations of 10 give cumulative thresholds 10, 20, 30, 40 and 50.
		mStatusChangeTime[0] = 10;
		mStatusChangeTime[1] = 10;
		mStatusChangeTime[2] = 10;
		mStatusChangeTime[3] = 10;
		mStatusChangeTime[4] = 10;
	}
}
