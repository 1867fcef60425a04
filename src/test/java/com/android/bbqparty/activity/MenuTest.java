/*
 * Drives the title menu and the key handling through GameTest's helpers (launch, tap, waitLoaded,
 * scene, showing), checking which scene or overlay is up after each input. The first test covers
 * the help overlay, the title-to-map round trip and QUIT. The second walks back through each scene
 * with the back key and checks that any key hides the result overlays. Quitting is checked through
 * exitStatus, which catches the exit request instead of letting it end the test run.
 */
package com.android.bbqparty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.bbqparty.scene.MapScene;
import com.android.bbqparty.scene.PlayScene;
import com.android.bbqparty.scene.ShopScene;
import com.android.bbqparty.scene.StartScene;

import java.security.Permission;

import org.junit.Test;

public class MenuTest extends GameTest {
	@Test
	public void titleMenuShowsHelpStartsTheMapAndQuits() {
		launch();
		tap(176, 354); // HELP
		assertTrue(showing(activity.mHelp));
		// A touch anywhere on the help view hides it; idling the main looper lets whatever the
		// touch posted run before the check.
		activity.mHelp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 240, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(showing(activity.mHelp));

		tap(176, 305); // START
		waitLoaded();
		assertEquals(MapScene.class, scene().getClass());
		tap(341, 457); // RETURN on the map
		waitLoaded();
		assertEquals(StartScene.class, scene().getClass());

		// 0 means QUIT asked for System.exit(0); -1 would mean no exit was requested.
		assertEquals(0, exitStatus(() -> tap(176, 405))); // QUIT
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeadsEachSceneBackAndAnyKeyHidesTheResult() {
		launch();
		play(0); // title START, sign 1, map START: PlayScene
		back(KeyEvent.KEYCODE_BACK);
		assertEquals(MapScene.class, scene().getClass());
		tap(161, 457); // SHOP
		waitLoaded();
		assertEquals(ShopScene.class, scene().getClass());
		back(KeyEvent.KEYCODE_BACK);
		assertEquals(MapScene.class, scene().getClass());

		// Both overlays are shown at once, so one key press is checked to hide them together.
		activity.showLoss();
		activity.showWin(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(activity.mLoss) && showing(activity.mWin2));
		// MENU rather than BACK: any key hides the result, and the scene stays on the map.
		back(KeyEvent.KEYCODE_MENU);
		assertFalse(showing(activity.mLoss) || showing(activity.mWin2));
		assertEquals(MapScene.class, scene().getClass());

		back(KeyEvent.KEYCODE_BACK);
		assertEquals(StartScene.class, scene().getClass());
		// Back on the start scene asks to exit.
		assertEquals(0, exitStatus(() -> back(KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	private void back(int key) {
		// Only the key-up is sent, straight to onKeyUp; waitLoaded then lets any scene change
		// finish.
		activity.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
		waitLoaded();
	}

	/** Runs the action with System.exit refused; returns the status it asked for, or -1. */
	private static int exitStatus(Runnable action) {
		// A one-element array lets the anonymous manager write the status back.
		int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overrides allow everything, including restoring the old manager
			// afterwards; only exit is refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing keeps the test JVM alive; the exception leaves action.run and is caught
				// below.
				throw new SecurityException("exit refused");
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// the refused exit
		} finally {
			// Restored in finally, so later tests run under the previous manager even if the
			// action throws something else.
			System.setSecurityManager(old);
		}
		return status[0];
	}
}
