// Stand-in for the WAPS offer-wall SDK: one AppConnect per process keeping the points balance in
// memory. It starts at 0 and nothing is ever paid in, so only awardPoints adds to it. Answers are
// posted on the main thread after the call returns, as the real SDK answers after its network call.
package com.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppConnect {
	public static final String CURRENCY_NAME = "points";

	private static AppConnect sInstance;

	private int mBalance = 0;

	private int mPushAdRequests = 0;

	public static synchronized AppConnect getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppConnect();
		}
		return sInstance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		change(0, notifier);
	}

	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		change(amount, notifier);
	}

	/**
	 * A spend above the balance fails and leaves the balance as it was.
	 */
	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		change(-amount, notifier);
	}

	private void change(final int delta, final UpdatePointsNotifier notifier) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mBalance + delta < 0) {
					notifier.getUpdatePointsFailed("not enough " + CURRENCY_NAME);
					return;
				}
				mBalance += delta;
				notifier.getUpdatePoints(CURRENCY_NAME, mBalance);
			}
		});
	}

	/**
	 * There is no offer wall here, so no points can be earned through it.
	 */
	public void showOffers(Context context) {
		Log.i("AppConnect", "showOffers: no offer wall in this build");
	}

	public void setPushIcon(int resId) {
	}

	public void setPushAudio(boolean audio) {
	}

	public void getPushAd() {
		mPushAdRequests++;
	}

	/**
	 * How many times getPushAd was asked, for tests.
	 */
	public int getPushAdRequests() {
		return mPushAdRequests;
	}

	@Override
	public void finalize() {
	}
}
