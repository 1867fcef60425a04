/*
 * Sets up simple food with mType 6, its image loaded into a 64x32 atlas, and a fixed getMoney
 * value of 100.
 */
package com.android.bbqparty.food;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FoodSimple_6 extends FoodSimpleBase
{
	@Override
	protected void loadSource()
	{
		BitmapTextureAtlas bmp = new BitmapTextureAtlas(64, 32);	
		mScene.createTR(bmp, "img_food_simple_6.png", 0, 0);
		mScene.loadTR(bmp);
	}

	@Override
	protected void loadSourceComplete()
	{
		mType = 6;
		// The key must equal the name given to createTR in loadSource.
		mSSimple = mScene.getTR("img_food_simple_6.png");
	}
	
	@Override
	public int getMoney()
	{
		return 100;
	}
}
