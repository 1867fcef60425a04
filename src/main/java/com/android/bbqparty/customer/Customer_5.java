/*
 * Customer variant that loads its own face sheet into a 1024 by 256 atlas; the base class switches
 * its tile between indexes 0 and 3.
 */
package com.android.bbqparty.customer;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Customer_5 extends CustomerBase {

	/**
	 * 读取顾客图片资源
	 */
	@Override
	protected void loadSource() {
		BitmapTextureAtlas venemyPic_1 = new BitmapTextureAtlas(1024, 256);
		mScene.createTTR(venemyPic_1, "customer_5.png", 0, 0, 4, 1);
		mScene.loadTR(venemyPic_1);
	}

	@Override
	protected void loadSourceComplete() {
		mSCustomer = mScene.getTTR("customer_5.png");
		// Five durations of 25 give cumulative thresholds 25, 50, 75, 100 and 125.
		mStatusChangeTime[0] = 25;
		mStatusChangeTime[1] = 25;
		mStatusChangeTime[2] = 25;
		mStatusChangeTime[3] = 25;
		mStatusChangeTime[4] = 25;
	}
}
