// Stand-in for the WAPS offer-wall SDK: the banner that fills a given layout; it shows nothing here.
package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {
	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int interval) {
	}
}
