/*
 * Pan for food type 7, using sheet tile 12 idle and 13 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_7 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 7;
		mIndex_S = 12;
		mIndex_E = 13;
	}

}
