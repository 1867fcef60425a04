/*
 * Simple food of type 3, worth 100 money, drawn from its own image in a 64 by 32 atlas.
 */
package com.android.bbqparty.food;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FoodSimple_3 extends FoodSimpleBase {

	@Override
	protected void loadSource() {
		BitmapTextureAtlas mTA = new BitmapTextureAtlas(64, 32);
		mScene.createTR(mTA, "img_food_simple_3.png", 0, 0);
		mScene.loadTR(mTA);
	}

	@Override
	public int getMoney() {
		return 100;
	}

	@Override
	protected void loadSourceComplete() {
		mType = 3;
		// The lookup works only because loadSource already created this region under the same file
		// name.
		mSSimple = mScene.getTR("img_food_simple_3.png");
	}

}
