package com.android.bbqparty;

import android.content.Context;

import com.mobclick.android.MobclickAgent;

/**
 * Switches read from Umeng online parameters: a switch is on when its parameter is "1".
 */
public class OLControll {
	/**
	 * Turns off the offer-wall points.
	 */
	public static boolean POINTS_OFF(Context pContext) {
		return isOn(pContext, "POINTS_OFF");
	}

	/**
	 * Turns off push ads.
	 */
	public static boolean PUSH_OFF(Context pContext) {
		return isOn(pContext, "PUSH_OFF");
	}

	private static boolean isOn(Context pContext, String pName) {
		// Comparing from the constant side keeps a null result from throwing; any value but
		// exactly "1" reads as off.
		return "1".equals(MobclickAgent.getConfigParams(pContext, pName));
	}
}
