package com.android.bbqparty.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.bbqparty.scene.GameScene;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.audio.music.Music;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does and drives it as the player does: touches on the engine's surface
 * view at places on the 800x480 camera, and game time on the main looper's clock. Scene loading
 * runs on a real background thread, so waits give it time and then idle the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<BBQPartyActivity> controller;
	protected BBQPartyActivity activity;

	protected void launch() {
		controller = Robolectric.buildActivity(BBQPartyActivity.class).setup();
		activity = controller.get();
		waitLoaded();
	}

	/** Moves game time on by the given seconds, in frames of the engine's loop. */
	protected void run(double seconds) {
		for (long ms = 0; ms < seconds * 1000; ms += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Waits until the condition holds, letting background loading run and idling the main looper. */
	protected void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			SystemClock.sleep(0);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Waits until the running scene has built its view and the loading overlay is gone. */
	protected void waitLoaded() {
		waitFor(() -> scene() != null && scene().getChildCount() > 0 && !showing(activity.mLoading));
		run(0.2);
	}

	protected GameScene scene() {
		return activity.mScene;
	}

	protected void runScene(Class<?> pScene) {
		activity.runOnUiThread(() -> activity.runScene(pScene));
		waitLoaded();
	}

	protected void touch(int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		float vx = view.getWidth() > 0 ? x * view.getWidth() / 800f : x;
		float vy = view.getHeight() > 0 ? y * view.getHeight() / 480f : y;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
	}

	protected void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		run(0.1);
	}

	protected static boolean showing(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String playingTrack() {
		for (Music music : activity.getMusicManager().getMusics()) {
			if (music.isPlaying()) {
				return music.getAssetPath();
			}
		}
		return null;
	}
}
