/*
 * Customer variant that loads its own face sheet into a 1024 by 256 atlas; the base class switches
 * its tile between indexes 0 and 3.
 */
package com.android.bbqparty.customer;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Customer_4 extends CustomerBase {

	/**
	 * 读取顾客图片资源
	 */
	@Override
	protected void loadSource() {
		BitmapTextureAtlas venemyPic_1 = new BitmapTextureAtlas(1024, 256);
		mScene.createTTR(venemyPic_1, "customer_4.png", 0, 0, 4, 1);
		mScene.loadTR(venemyPic_1);
	}

	@Override
	protected void loadSourceComplete() {
		mSCustomer = mScene.getTTR("customer_4.png");
		// Five durations of 40 give cumulative thresholds 40, 80, 120, 160 and 200.
		mStatusChangeTime[0] = 40;
		mStatusChangeTime[1] = 40;
		mStatusChangeTime[2] = 40;
		mStatusChangeTime[3] = 40;
		mStatusChangeTime[4] = 40;
	}
}
