/*
 * Pan for food type 10, using sheet tile 18 idle and 19 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_10 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 10;
		mIndex_S = 18;
		mIndex_E = 19;
	}

}
