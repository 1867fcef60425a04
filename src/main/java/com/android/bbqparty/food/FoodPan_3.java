/*
 * Pan for food type 3, using sheet tile 4 idle and 5 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_3 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 3;
		mIndex_S = 4;
		mIndex_E = 5;
	}

}
