// Stand-in for the Vpon ADON ad SDK: the listener an AdView reports to (the SDK's own spelling).
package com.vpon.adon.android;

public interface AdListener {
	public void onRecevieAd(AdView view);

	public void onFailedToRecevieAd(AdView view);
}
