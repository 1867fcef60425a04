/*
 * Pan for food type 1, using sheet tile 0 idle and 1 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_1 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 1;
		mIndex_S = 0;
		mIndex_E = 1;
	}

}
