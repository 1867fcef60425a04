/*
 * Pan for food type 6, using sheet tile 10 idle and 11 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_6 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 6;
		mIndex_S = 10;
		mIndex_E = 11;
	}

}
