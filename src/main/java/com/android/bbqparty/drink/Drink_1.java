/*
 * Drink with heart value 1. Its cup and drink images share one 128x256 atlas, with the drink
 * placed at x 45 so the two regions don't overlap.
 */
package com.android.bbqparty.drink;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Drink_1 extends DrinkBase {
	@Override
	protected void loadSource() {
		BitmapTextureAtlas tempBitmapTextureAtlas = new BitmapTextureAtlas(128, 256);
		mScene.createTR(tempBitmapTextureAtlas, "img_drink_cup_1.png", 0, 0);
		mScene.createTR(tempBitmapTextureAtlas, "img_drink_1.png", 45, 0);
		mScene.loadTR(tempBitmapTextureAtlas);
	}
	@Override
	protected void loadSourceComplete() {
		mSCup = mScene.getTR("img_drink_cup_1.png");
		mSDrink = mScene.getTR("img_drink_1.png");
		// Read back through getHeart.
		mHeartNum = 1;

	}
}
