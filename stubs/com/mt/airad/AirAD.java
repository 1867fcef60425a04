// Stand-in for the AirAD ad SDK: a view that shows nothing. With no ad server reachable, once given
// a listener it reports onAdReceivedFailed(), posted on the main thread.
package com.mt.airad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AirAD extends View {
	public interface AirADListener {
		public void onAirADFailed();

		public void onAdReceivedFailed();

		public void onAdReceived();

		public void onAdContentDidShow();

		public void onAdContentDidDismiss();

		public void onAdBannerWillShow();

		public void onAdBannerWillDismiss();

		public void onAdBannerDidShow();

		public void onAdBannerDidDismiss();

		public void onAdBannerClicked();

		public void onAdContentLoadFinished();

		public void onAdContentWillShow();

		public void onAdContentWillDismiss();
	}

	public static void setGlobalParameter(String appId, boolean test) {
	}

	public AirAD(Context context) {
		super(context);
	}

	public void setBackgroundAutoHidden(boolean hidden) {
	}

	public void setAirADListener(final AirADListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReceivedFailed();
			}
		});
	}
}
