// Stand-in for the WinAD ad SDK: a view that shows nothing. With no ad server reachable, once given
// a listener it reports onFailedToReceiveAd(view), posted on the main thread.
package com.winad.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, int width, int color, int textColor, int interval, boolean test) {
		super(context);
	}

	public void setBackgroundAlpha(int alpha) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void setListener(final ADListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFailedToReceiveAd(AdView.this);
			}
		});
	}
}
