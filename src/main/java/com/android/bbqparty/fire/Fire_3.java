/*
 * Fire with a 6-column by 3-row tile grid, offset 23,16 from its corner. The fire animation uses
 * four frames laid out 2x2 in one atlas.
 */
package com.android.bbqparty.fire;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Fire_3 extends FireBase {

	@Override
	protected void loadSource() {
		BitmapTextureAtlas tempBitmapTextureAtlas= new BitmapTextureAtlas(1024, 512);
		mScene.createTTR(tempBitmapTextureAtlas, "img_fire_3.png", 0, 0,2,2);
		mScene.loadTR(tempBitmapTextureAtlas);
	}

	@Override
	protected void loadSourceComplete() {
		mSFire = mScene.getTTR("img_fire_3.png");
		
		mTileHNum = 6;
		mTileVNum = 3;
		mStartX = 23;
		mStartY = 16;
	}
	
}
