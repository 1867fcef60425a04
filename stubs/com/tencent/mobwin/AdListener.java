// Stand-in for the Tencent MobWin ad SDK: the listener an AdView reports to.
package com.tencent.mobwin;

public interface AdListener {
	public void onAdClick();

	public void onReceiveAd();

	public void onReceiveFailed(int errorId);
}
