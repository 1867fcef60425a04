package com.android.bbqparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.waps.AppConnect;

/**
 * Fired by GameActivity's repeating alarm: asks WAPS for a push ad unless push is switched off.
 */
public class OnTimeup extends BroadcastReceiver {
	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		// When PUSH_OFF is "1" the alarm still fires, but no push ad is requested.
		if (!OLControll.PUSH_OFF(pContext)) {
			AppConnect.getInstance(pContext).getPushAd();
		}
	}
}
