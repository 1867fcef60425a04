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
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifi != null && wifi.isConnected()) {
			return true;
		}
		NetworkInfo active = cm.getActiveNetworkInfo();
		return active != null && active.getType() == ConnectivityManager.TYPE_WIFI && active.isConnected();
	}
}
