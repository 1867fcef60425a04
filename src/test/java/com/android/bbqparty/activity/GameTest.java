package com.android.bbqparty.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.bbqparty.drink.DrinkBase;
import com.android.bbqparty.fire.FireBase;
import com.android.bbqparty.food.FoodBase;
import com.android.bbqparty.food.FoodPanBase;
import com.android.bbqparty.scene.GameScene;
import com.android.bbqparty.scene.PlayScene;
import com.android.bbqparty.scene.StartScene;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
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
		// 50 ms steps so each frame's posted work runs in order; 0.1 s is two steps, 0.12 s three.
		for (long ms = 0; ms < seconds * 1000; ms += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Waits until the condition holds, letting background loading run and idling the main looper. */
	protected void waitFor(BooleanSupplier condition) {
		// At most 500 rounds of about 10 ms real time, roughly five seconds, before the final
		// assert fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			SystemClock.sleep(0);
			try {
				// Real sleep gives the background loader thread time; idleFor alone does not run
				// it.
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
		// A further 0.2 s of game time lets post-load work run before the test acts.
		run(0.2);
	}

	protected GameScene scene() {
		return activity.mScene;
	}

	protected void runScene(Class<?> pScene) {
		// runScene must run on the UI thread; the wait then covers the background load.
		activity.runOnUiThread(() -> activity.runScene(pScene));
		waitLoaded();
	}

	protected void touch(int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		// Scales camera coordinates to view pixels, e.g. x 400 on a 1600-wide view becomes 800;
		// with no size yet they pass unchanged.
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
		// A tenth of a second lets the engine handle the touch before the next step.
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

	/** Awards 100 points, sets use_drink, then as the player: START on the title if there, sign 1 and START on the map; waits for the grill. */
	protected void play(int drink) {
		// Awarded first so starting a level is not refused for lack of money.
		AppConnect.getInstance(activity).awardPoints(100, new UpdatePointsNotifier() {
			public void getUpdatePoints(String name, int points) {
			}

			public void getUpdatePointsFailed(String name) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		activity.updateIntData("use_drink", drink);
		if (scene() instanceof StartScene) {
			tap(176, 305);
			waitLoaded();
		}
		// (246, 401) is sign 1 and (521, 457) START on the map.
		tap(246, 401);
		tap(521, 457);
		// Waits for the play scene's first layer to have children, not just for the scene.
		waitFor(() -> scene() instanceof PlayScene && scene().getChildCount() > 0 && scene().getChild(0).getChildCount() > 0);
		run(0.1);
	}

	protected <T> List<T> find(Class<T> type) {
		return find(scene(), type);
	}

	/** The entities of the type in the tree under the root, in tree order. */
	protected static <T> List<T> find(IEntity root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			found.addAll(find(root.getChild(i), type));
		}
		return found;
	}

	/** How many visible sprites under the root show the asset. */
	protected static int shown(IEntity root, String asset) {
		int count = 0;
		for (IEntity e : find(root, IEntity.class)) {
			TextureRegion region = e instanceof Sprite ? ((Sprite) e).getTextureRegion()
					: e instanceof TiledSprite ? ((TiledSprite) e).getTextureRegion() : null;
			if (region != null && asset.equals(region.getAssetPath()) && e.isVisible()) {
				count++;
			}
		}
		return count;
	}

	/** Presses the pan of the food type (ACTION_DOWN) and returns the food it made. */
	protected FoodBase pick(int type) {
		for (FoodPanBase pan : find(FoodPanBase.class)) {
			if (pan.getType() == type) {
				// Presses 50 right and 35 down from the pan's corner; every pan of the type gets
				// the press.
				touch(MotionEvent.ACTION_DOWN, pan.getX() + 50, pan.getY() + 35);
			}
		}
		return ((PlayScene) scene()).getPickFood();
	}

	/** Makes a food of the type and drags it onto the grill tile "h_v". */
	protected FoodBase putFood(int type, String tile) {
		FoodBase food = pick(type);
		float[] at = tileAt(tile);
		touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
		run(0.1);
		return food;
	}

	/** The scene point at the centre of the grill tile "h_v". */
	protected float[] tileAt(String tile) {
		FireBase fire = find(FireBase.class).get(0);
		FireBase.FireTileSprite sprite = fire.getFireTileSprite(tile);
		// The tile's position is relative to the grill, so the grill's position is added first.
		return new float[] { fire.getX() + sprite.getX() + 30, fire.getY() + sprite.getY() + 27 };
	}

	/** Drags a cup from the drink stand onto the customer. */
	protected void drink(IEntity customer) {
		DrinkBase stand = find(DrinkBase.class).get(0);
		drag(stand.getX() + 35, stand.getY() + 60, customer.getX() + 45, customer.getY() + 80);
	}

	/** Runs game time in 0.05 s steps until the condition holds (at most 600 s); returns the seconds it took. */
	protected double runUntil(BooleanSupplier condition) {
		double seconds = 0;
		while (!condition.getAsBoolean()) {
			// Checked before each step: a condition true at once returns 0 without running time.
			assertTrue("never happened", seconds < 600);
			run(0.05);
			// run(0.05) advances exactly one 50 ms step, so the counted seconds match game time.
			seconds += 0.05;
		}
		return seconds;
	}

	/** The result overlay showing: "win0".."win2", "loss" or "". */
	protected String overlay() {
		View[] views = { activity.mWin0, activity.mWin1, activity.mWin2, activity.mLoss };
		for (int i = 0; i < 4; i++) {
			if (showing(views[i])) {
				// Indexes 0 to 2 name the win overlays; the first visible one is returned if
				// several show.
				return i < 3 ? "win" + i : "loss";
			}
		}
		return "";
	}
}
