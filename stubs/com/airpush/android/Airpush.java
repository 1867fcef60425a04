// Stand-in for the Airpush push-ad SDK: registering does nothing.
package com.airpush.android;

import android.content.Context;

public class Airpush {
	public Airpush(Context context, String appId, String key, boolean test, boolean option1,
			boolean option2) {
	}
}
