package com.tencent.mobwin.core;

import android.util.Log;

/**
 * SDK logging, passed on to android.util.Log.
 */
public class Logger {
	/**
	 * No level check here: every call reaches Log, which decides what is kept.
	 */
	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
