/*
 * Pan for food type 2, using sheet tile 2 idle and 3 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_2 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 2;
		mIndex_S = 2;
		mIndex_E = 3;
	}

}
