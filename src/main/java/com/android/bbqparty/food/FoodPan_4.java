/*
 * Pan for food type 4, using sheet tile 6 idle and 7 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_4 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 4;
		mIndex_S = 6;
		mIndex_E = 7;
	}

}
