// Stand-in for the Vpon ADON ad SDK: a view that shows nothing. With no ad server reachable, once
// given a listener it reports onFailedToRecevieAd(view), posted on the main thread.
package com.vpon.adon.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setLicenseKey(String key, AdOnPlatform platform, boolean autoRefresh) {
	}

	public void setAdListener(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailedToRecevieAd(AdView.this);
			}
		});
	}
}
