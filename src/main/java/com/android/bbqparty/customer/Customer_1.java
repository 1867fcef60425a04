/*
 * Customer variant that loads its own face sheet into a 1024 by 256 atlas; the base class switches
 * its tile between indexes 0 and 3.
 */
package com.android.bbqparty.customer;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Customer_1 extends CustomerBase {

	/**
	 * 读取顾客图片资源
	 */
	@Override
	protected void loadSource() {
		BitmapTextureAtlas venemyPic_1 = new BitmapTextureAtlas(1024, 256);
		mScene.createTTR(venemyPic_1, "customer_1.png", 0, 0, 4, 1);
		mScene.loadTR(venemyPic_1);
	}

	@Override
	protected void loadSourceComplete() {
		mSCustomer = mScene.getTTR("customer_1.png");
		// Durations 25, 20, 20, 20, 20 give cumulative thresholds 25, 45, 65, 85 and 105.
		mStatusChangeTime[0] = 25;
		mStatusChangeTime[1] = 20;
		mStatusChangeTime[2] = 20;
		mStatusChangeTime[3] = 20;
		mStatusChangeTime[4] = 20;
	}
}
