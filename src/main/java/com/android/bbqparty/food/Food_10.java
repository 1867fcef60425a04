/*
 * Configures FoodBase as mType 10. loadSource cuts img_food_10.png into a 6-by-2 tiled region on a
 * 512x128 atlas. loadSourceComplete fetches that region by name and sets the timings, the drop
 * money and the tile counts.
 */
package com.android.bbqparty.food;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Food_10 extends FoodBase
{
	@Override
	protected void loadSource()
	{
		BitmapTextureAtlas bmp = new BitmapTextureAtlas(512, 128);
		mScene.createTTR(bmp, "img_food_10.png", 0, 0, 6, 2);
		mScene.loadTR(bmp);
	}

	@Override
	protected void loadSourceComplete()
	{
		// The key must equal the name passed to createTTR in loadSource.
		mSFood = mScene.getTTR("img_food_10.png");
		
		mIndex_B_0_time = new long[5];
		mIndex_B_0_time[0] = 40;
		mIndex_B_0_time[1] = 40;
		mIndex_B_0_time[2] = 40;
		mIndex_B_0_time[3] = 40;
		mIndex_B_0_time[4] = 40;
		
		this.setDropLostMoney(15);
		
		mUseHTileNum = 1;
		mUseVTileNum = 1;
		
		// Indices 0 to 5 are all filled; entries 2 and 5 get 8.0 and the rest get 5.0.
		mStatusChangeTime[0] = 5.0f;
		mStatusChangeTime[1] = 5.0f;
		mStatusChangeTime[2] = 8.0f;
		mStatusChangeTime[3] = 5.0f;
		mStatusChangeTime[4] = 5.0f;
		mStatusChangeTime[5] = 8.0f;
		
		mType = 10;
	}
}
