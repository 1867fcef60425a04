/*
 * Pan for food type 8, using sheet tile 14 idle and 15 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_8 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 8;
		mIndex_S = 14;
		mIndex_E = 15;
	}

}
