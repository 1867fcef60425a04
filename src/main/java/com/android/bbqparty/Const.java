package com.android.bbqparty;

/**
 * Build-time switches.
 */
public class Const {
	/**
	 * Test mode for Airpush; false in a release build.
	 */
	public static final boolean AD_AIRPUSH_TEST = false;
}
