/*
 * Reports whether the Wi-Fi network is connected, reading it from the system connectivity service.
 */
package com.android.bbqparty;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Global {
	/**
	 * True when the Wi-Fi network is connected.
	 */
	public static boolean isWIFIOpen(Context pContext) {
		ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		// Null when the device reports no Wi-Fi network; that counts as not connected.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
}
