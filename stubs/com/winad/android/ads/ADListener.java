// Stand-in for the WinAD ad SDK: the listener an AdView reports to.
package com.winad.android.ads;

public interface ADListener {
	public void onReceiveAd(AdView view);

	public void onNewAd();

	public void onFailedToReceiveAd(AdView view);
}
