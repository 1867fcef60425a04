package com.android.bbqparty.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as Android starts it, lets the engine run a few
 * seconds of the looper's clock and prints what the player would see. Run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		// setup() drives create, start and resume, as Android does for a launched activity.
		BBQPartyActivity activity = Robolectric.buildActivity(BBQPartyActivity.class).setup().get();
		// Each round sleeps 20 ms of real time for the engine, then moves the looper clock 100 ms.
		// 30 rounds give 3 s of looper time.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("scene running: " + activity.getEngine().getScene().getClass().getSimpleName());
		for (Music music : activity.getMusicManager().getMusics()) {
			System.out.println("track " + music.getAssetPath() + (music.isPlaying() ? " playing" : " paused"));
		}
		print("loading", activity.mLoading);
		print("help", activity.mHelp);
		print("about", activity.mAbout);
		print("win 0", activity.mWin0);
		print("win 1", activity.mWin1);
		print("win 2", activity.mWin2);
		print("loss", activity.mLoss);
		print("ad mask", activity.mADLayerMask);
	}

	private static void print(String name, View view) {
		// INVISIBLE and GONE both print as hidden.
		System.out.println(name + (view.getVisibility() == View.VISIBLE ? " showing" : " hidden"));
	}
}
