/*
 * Simple food of type 2, worth 40 money, drawn from its own image in a 64 by 32 atlas.
 */
package com.android.bbqparty.food;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FoodSimple_2 extends FoodSimpleBase {

	@Override
	protected void loadSource() {
		BitmapTextureAtlas mTA = new BitmapTextureAtlas(64, 32);
		mScene.createTR(mTA, "img_food_simple_2.png", 0, 0);
		mScene.loadTR(mTA);
	}

	@Override
	public int getMoney() {
		return 40;
	}

	@Override
	protected void loadSourceComplete() {
		mType = 2;
		// The lookup works only because loadSource already created this region under the same file
		// name.
		mSSimple = mScene.getTR("img_food_simple_2.png");
	}

}
