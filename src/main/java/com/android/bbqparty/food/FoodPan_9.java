/*
 * Pan for food type 9, using sheet tile 16 idle and 17 pressed.
 */
package com.android.bbqparty.food;

public class FoodPan_9 extends FoodPanBase {

	@Override
	protected void loadSource() {

	}

	@Override
	protected void loadSourceComplete() {
		mType = 9;
		mIndex_S = 16;
		mIndex_E = 17;
	}

}
