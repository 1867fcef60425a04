// Stand-in for the ADWO ad SDK: a view that shows nothing. With no ad server reachable, once given
// a listener it reports onFailedToReceiveAd(view), posted on the main thread.
package com.adwo.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdwoAdView extends View {
	public AdwoAdView(Context context, String publisherId, boolean test, int interval) {
		super(context);
	}

	public void setListener(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailedToReceiveAd(AdwoAdView.this);
			}
		});
	}
}
