/*
 * Configures FoodBase as mType 3. It uses a 6-by-2 tiled region on a 1024x256 atlas, 2-by-2 tile
 * counts and a drop money of 35. It also overrides onPutDown so that the position is nudged
 * according to the current status.
 */
package com.android.bbqparty.food;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Food_3 extends FoodBase
{
	@Override
	protected void loadSource()
	{
		BitmapTextureAtlas bmp = new BitmapTextureAtlas(1024, 256);
		mScene.createTTR(bmp, "img_food_3.png", 0, 0, 6, 2);
		mScene.loadTR(bmp);
	}

	@Override
	protected void loadSourceComplete()
	{
		// The key must equal the name passed to createTTR in loadSource.
		mSFood = mScene.getTTR("img_food_3.png");
		
		mIndex_B_0_time = new long[5];
		mIndex_B_0_time[0] = 40;
		mIndex_B_0_time[1] = 40;
		mIndex_B_0_time[2] = 40;
		mIndex_B_0_time[3] = 40;
		mIndex_B_0_time[4] = 40;
		
		this.setDropLostMoney(35);
		
		mUseHTileNum = 2;
		mUseVTileNum = 2;
		
		// Indices 0 to 5 are all filled; entries 2 and 5 get 14.0 and the rest get 8.0.
		mStatusChangeTime[0] = 8.0f;
		mStatusChangeTime[1] = 8.0f;
		mStatusChangeTime[2] = 14.0f;
		mStatusChangeTime[3] = 8.0f;
		mStatusChangeTime[4] = 8.0f;
		mStatusChangeTime[5] = 14.0f;
		
		mType = 3;
	}

	/**
	 * The offset is added to the current position on every call, so repeated calls add it again.
	 * For example, an A status at (100, 50) moves to (115, 45), and a B status at (100, 50) moves
	 * to (125, 35).
	 */
	@Override
	public void onPutDown()
	{
		// The A statuses move by (+15, -5) and the B statuses by (+25, -15); any other status keeps
		// its position.
		if(mStatus == STATUS_A_0 || mStatus == STATUS_A_1 || mStatus == STATUS_A_2 || mStatus == STATUS_A_3)
		{
			this.setPosition(this.getX() + 15, this.getY() - 5);
		}
		else if(mStatus == STATUS_B_0 || mStatus == STATUS_B_1 || mStatus == STATUS_B_2 || mStatus == STATUS_B_3)
		{
			this.setPosition(this.getX() + 25, this.getY() - 15);
		}
	}

}
