/*
 * Configures FoodBase as mType 2. loadSource cuts img_food_2.png into a 12-by-1 tiled region on a
 * 1024x64 atlas; the other food types here use 6 by 2. loadSourceComplete fetches that region by
 * name and sets the remaining values.
 */
package com.android.bbqparty.food;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Food_2 extends FoodBase
{
	@Override
	protected void loadSource()
	{
		BitmapTextureAtlas bmp = new BitmapTextureAtlas(1024, 64);
		mScene.createTTR(bmp, "img_food_2.png", 0, 0, 12, 1);
		mScene.loadTR(bmp);
	}

	@Override
	protected void loadSourceComplete()
	{
		// The key must equal the name passed to createTTR in loadSource.
		mSFood = mScene.getTTR("img_food_2.png");
		
		mIndex_B_0_time = new long[5];
		mIndex_B_0_time[0] = 40;
		mIndex_B_0_time[1] = 40;
		mIndex_B_0_time[2] = 40;
		mIndex_B_0_time[3] = 40;
		mIndex_B_0_time[4] = 40;
		
		this.setDropLostMoney(20);
		
		mUseHTileNum = 1;
		mUseVTileNum = 1;
		
		// Indices 0 to 5 are all filled; entries 2 and 5 get 11.0 and the rest get 6.0.
		mStatusChangeTime[0] = 6.0f;
		mStatusChangeTime[1] = 6.0f;
		mStatusChangeTime[2] = 11.0f;
		mStatusChangeTime[3] = 6.0f;
		mStatusChangeTime[4] = 6.0f;
		mStatusChangeTime[5] = 11.0f;
		
		mType = 2;
	}

}
