// Stand-in for the Tencent MobWin ad SDK: a view that shows nothing. With no ad server reachable,
// once given a listener it reports onReceiveFailed(1), the network failure, posted on the main thread.
package com.tencent.mobwin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceiveFailed(1);
			}
		});
	}
}
