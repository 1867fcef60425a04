/*
 * Drives activity calls that the scenes use and checks their visible effects. It covers the
 * loading overlay, which counts shows against hides, and the about and help overlays, which a tap
 * closes. It also covers toasts, opening a URL, saved int and string data, random keys, and
 * background music and sounds across a pause and resume.
 */
package com.android.bbqparty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;

public class ActivityCallsTest extends GameTest {
	/** A tap where the player sees the view: down and up sent through the window. */
	private void tapOn(View view) {
		// Lets pending main-looper work run before the view's position and size are read.
		run(0.1);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			// Sent through the decor view so the window hit-tests it and the touch reaches
			// whatever view lies on top at that point.
			activity.getWindow().getDecorView().dispatchTouchEvent(event);
			event.recycle();
		}
		run(0.1);
	}

	@Test
	public void overlaysShowAndHideAndToastsShowTheirText() {
		launch();
		activity.showLoading();
		// Two shows need two hides: after show, show, hide, the overlay is still up.
		activity.showLoading();
		activity.hideLoading();
		assertTrue(showing(activity.mLoading) && showing(activity.mLoadingMask));
		activity.hideLoading();
		assertFalse(showing(activity.mLoading) || showing(activity.mLoadingMask));
		// extra hides do not run ahead of later shows
		activity.hideLoading();
		activity.hideLoading();
		// After two surplus hides, show, show, hide still leaves the overlay up, so the count
		// stops at zero rather than going to minus two.
		activity.showLoading();
		activity.showLoading();
		activity.hideLoading();
		assertTrue(showing(activity.mLoading));
		activity.hideLoading();
		assertFalse(showing(activity.mLoading));

		activity.showAbout();
		assertTrue(showing(activity.mAbout));
		tapOn(activity.mAbout);
		assertFalse(showing(activity.mAbout));
		activity.showHelp();
		assertTrue(showing(activity.mHelp));
		tapOn(activity.mHelp);
		assertFalse(showing(activity.mHelp));
		activity.showAbout();
		activity.hideAbout();
		activity.showHelp();
		activity.hideHelp();
		assertFalse(showing(activity.mAbout) || showing(activity.mHelp));

		scene().showToast("你好");
		run(0.1);
		assertEquals("你好", lastToast());
	}

	@Test
	public void smallCallsOpenUrlsKeepDataAndMakeKeys() {
		launch();
		activity.openURL("http://example.com/game?id=3");
		Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/game?id=3", view.getDataString());

		// A missing key gives the passed default, 7 here; the one-argument forms give 0 and "".
		assertEquals(7, activity.getIntData("K_INT", 7));
		assertEquals(0, activity.getIntData("K_INT"));
		assertEquals("", activity.getStrData("K_STR"));
		activity.updateIntData("K_INT", 42);
		activity.updateStrData("K_STR", "abc");
		assertEquals(42, activity.getIntData("K_INT", 7));
		assertEquals("abc", activity.getStrData("K_STR"));
		// The values land in this preferences file, not only in memory.
		SharedPreferences file = activity.getSharedPreferences("riaue_bug_war_data", 0);
		assertEquals(42, file.getInt("K_INT", 0));
		assertEquals("abc", file.getString("K_STR", null));

		assertEquals("", activity.getRandomKey(0));
		assertTrue(activity.getRandomKey(6).matches("[A-K]{6}"));
		// With 1000 letters, the odds that one of the 11 letters from A to K is missing are near
		// 11 × (10/11)^1000, far below 10^-40, so the loop cannot fail by chance in practice.
		String many = activity.getRandomKey(1000);
		assertTrue(many.matches("[A-K]{1000}"));
		for (char c = 'A'; c <= 'K'; c++) {
			assertTrue("no " + c, many.indexOf(c) >= 0);
		}
	}

	private Music track(String path) {
		for (Music music : activity.getMusicManager().getMusics()) {
			if (music.getAssetPath().equals(path)) {
				return music;
			}
		}
		return null;
	}

	@Test
	public void musicSwitchesLoopsAndPausesWithTheGame() {
		launch();
		Music bg1 = track("sound/bg1.mp3");
		activity.setBackgroundSound("sound/bg3.mp3");
		Music bg3 = track("sound/bg3.mp3");
		assertTrue(bg3.isPlaying() && bg3.isLooping());
		assertFalse(bg1.isPlaying());
		activity.setBackgroundSound("sound/bg1.mp3");
		assertTrue(bg1.isPlaying());
		assertFalse(bg3.isPlaying());
		// The count rises across calls with the same path, so repeated plays of one path share one
		// counter.
		assertEquals(1, activity.playSound("sound/getmoney.mp3").getPlayCount());
		assertEquals(2, activity.playSound("sound/getmoney.mp3").getPlayCount());

		controller.pause();
		assertFalse(bg1.isPlaying());
		assertFalse(activity.getEngine().isRunning());
		// Resume brings back only the track chosen last, bg1, not bg3.
		controller.resume();
		assertTrue(bg1.isPlaying());
		assertFalse(bg3.isPlaying());
		assertTrue(activity.getEngine().isRunning());
	}
}
