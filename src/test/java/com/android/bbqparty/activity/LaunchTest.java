/*
 * Checks the state right after launch. The title scene runs in the engine with the bg1 track and
 * no overlay showing, and a repeating alarm is set to broadcast to OnTimeup.
 */
package com.android.bbqparty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.android.bbqparty.OnTimeup;
import com.android.bbqparty.scene.StartScene;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class LaunchTest extends GameTest {
	@Test
	public void launchShowsTheTitleWithItsTrackAndNoOverlay() {
		launch();
		assertEquals(StartScene.class, scene().getClass());
		assertEquals(scene(), activity.getEngine().getScene());
		assertEquals("sound/bg1.mp3", playingTrack());
		assertFalse(showing(activity.mWin0) || showing(activity.mWin1) || showing(activity.mWin2));
		assertFalse(showing(activity.mAbout) || showing(activity.mHelp) || showing(activity.mLoss));
		assertFalse(showing(activity.mADLayerMask) || showing(activity.mLoading));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// 90 × 60 × 1000 = 5,400,000 ms, a repeat every ninety minutes.
		assertEquals(90 * 60 * 1000L, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
		// The alarm's intent names the OnTimeup receiver, the one that asks for push ads.
		assertEquals(OnTimeup.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
