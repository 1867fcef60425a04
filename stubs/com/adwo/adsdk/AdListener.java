// Stand-in for the ADWO ad SDK: the listener an AdwoAdView reports to.
package com.adwo.adsdk;

public interface AdListener {
	public void onReceiveAd(AdwoAdView view);

	public void onFailedToReceiveRefreshedAd(AdwoAdView view);

	public void onFailedToReceiveAd(AdwoAdView view);

	public void onFailedToReceiveAd(AdwoAdView view, ErrorCode errorCode);
}
