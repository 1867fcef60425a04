/*
 * Pan for food type 5, using sheet tile 8 idle and 9 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_5 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 5;
		mIndex_S = 8;
		mIndex_E = 9;
	}

}
