package com.android.bbqparty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.android.bbqparty.scene.MapScene;

import org.junit.Test;

public class AdTest extends GameTest {
	@Test
	public void mapAdCountsDownThenSkips() {
		launch();
		// (176, 305) is START on the title; the map shows an ad on entry.
		tap(176, 305);
		waitLoaded();
		assertEquals(MapScene.class, scene().getClass());
		assertTrue(showing(activity.mADLayerMask));
		assertEquals(activity.mADLayer, activity.mAirADView.getParent());
		waitForSkip();
		assertEquals("点击此处关闭广告", activity.mSkipADButton.getText().toString());
		activity.mSkipADButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(showing(activity.mADLayerMask));
	}

	@Test
	public void eachProviderShowsItsViewOrFallsBackToAirAdAndNoneAfterNoAd() {
		launch();
		// No provider view is attached before the first request.
		assertNull(activity.mAirADView.getParent());
		assertTrue(ad(4));
		assertEquals(activity.mADLayer, activity.mAirADView.getParent());
		assertTrue(ad(1));
		assertEquals(activity.mADLayer, activity.mADWOADView.getParent());
		assertTrue(ad(2));
		assertEquals(activity.mADLayer, activity.mWAPSADView.getParent());
		// The WinAD stand-in fails and WinAD has no fallback; its view shows from the next request on.
		assertFalse(ad(5));
		assertTrue(ad(5));
		assertEquals(activity.mADLayer, activity.mWinADView.getParent());
		// ADON and Tencent fail too and fall back to AirAD, leaving their own views out.
		assertTrue(ad(3));
		assertNull(activity.mADONADView.getParent());
		assertTrue(ad(6));
		assertNull(activity.mTencentADView.getParent());

		// Once DATA_NO_AD is 1 no provider shows an ad, the fallback included.
		activity.updateIntData("DATA_NO_AD", 1);
		for (int n = 1; n <= 6; n++) {
			assertFalse(ad(n));
		}
	}

	@Test
	public void skipCountdownRunsOnlyWhileAnAdShows() throws InterruptedException {
		launch();
		// Seven real seconds on the title, where no ad shows, then START: the map's ad.
		for (long end = System.currentTimeMillis() + 7000; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(showing(activity.mADLayerMask));
		tap(176, 305);
		waitLoaded();
		assertTrue(showing(activity.mADLayerMask));
		assertFalse("the countdown ran out before any ad showed", activity.mSkipADButton.isEnabled());
	}

	/** Waits out the skip countdown, which runs on real time: past 3 seconds left, then to the end. */
	private void waitForSkip() {
		waitFor(() -> activity.mSkipADButton.isEnabled() || activity.mSkipADButton.getText().toString().matches(".*[0-2]"));
		waitFor(() -> activity.mSkipADButton.isEnabled());
	}

	/** Hides the ad, asks for provider n's, lets the providers answer; whether an ad shows. */
	private boolean ad(int n) {
		// Removed first so each request starts with no ad shown and the result is this provider's
		// alone.
		activity.removeAD();
		activity.createAD(n);
		// Provider answers are posted to the main looper; idle delivers them before the check.
		shadowOf(Looper.getMainLooper()).idle();
		return showing(activity.mADLayerMask);
	}
}
