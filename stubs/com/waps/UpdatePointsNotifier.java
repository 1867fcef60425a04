// Stand-in for the WAPS offer-wall SDK: the callback that answers AppConnect's points requests.
package com.waps;

public interface UpdatePointsNotifier {
	public void getUpdatePoints(String currencyName, int balance);

	public void getUpdatePointsFailed(String message);
}
