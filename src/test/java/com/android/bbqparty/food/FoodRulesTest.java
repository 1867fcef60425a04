package com.android.bbqparty.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.android.bbqparty.activity.GameTest;
import com.android.bbqparty.customer.CustomerBase;
import com.android.bbqparty.scene.PlayScene;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;

public class FoodRulesTest extends GameTest {
	/** Runs until the food changes state; returns the seconds it took. */
	private double step(FoodBase food) {
		int status = food.mStatus;
		return runUntil(() -> food.mStatus != status);
	}

	/**
	 * The flip sign shows only at A_2. The done mark shows only while isOK().
	 */
	private static void shows(FoodBase food, int status, int tile, boolean done) {
		assertEquals(status, food.mStatus);
		assertEquals(tile, food.mFood.getCurrentTileIndex());
		assertEquals(done, food.isOK());
		assertEquals(status == FoodBase.STATUS_A_2, food.mReverse.hasParent());
		assertEquals(done, food.mCompleteTake.hasParent());
	}

	@Test
	public void cooksStateByStateOnTimeAndFlipsOnlyAtTheFlipState() {
		launch();
		play(0);
		FoodBase food = putFood(1, "1_1");
		FoodBase left = putFood(1, "1_3");
		float[] time = food.mStatusChangeTime;
		float[] at = tileAt("1_1");
		shows(food, FoodBase.STATUS_A_0, food.mIndex_A_0, false);
		// The stage started about 0.1 s before step began counting. The tolerance is 0.25 s.
		assertEquals(time[0], step(food) + 0.1, 0.25);
		shows(food, FoodBase.STATUS_A_1, food.mIndex_A_1, false);
		tap(at[0], at[1]);
		shows(food, FoodBase.STATUS_A_1, food.mIndex_A_1, false);
		assertEquals(time[1], step(food) + 0.1, 0.25);
		shows(food, FoodBase.STATUS_A_2, food.mIndex_A_2, false);
		// A tap at A_2 flips to B_0 at once, so time[2] is never waited. time[3] is B_0's stay.
		tap(at[0], at[1]);
		assertEquals(FoodBase.STATUS_B_0, food.mStatus);
		assertEquals(time[3], step(food) + 0.1, 0.25);
		shows(food, FoodBase.STATUS_B_1, food.mIndex_B_1, false);
		// No 0.1 is added here: this step starts the moment the last one ended.
		assertEquals(time[4], step(food), 0.25);
		// Only B_2 counts as done. B_3 is past it and isOK() is false again.
		shows(food, FoodBase.STATUS_B_2, food.mIndex_B_2, true);
		assertEquals(time[5], step(food), 0.25);
		shows(food, FoodBase.STATUS_B_3, food.mIndex_B_3, false);
		// the one never flipped went past its flip state to A3, and stays there, a tap or not
		run(30);
		shows(left, FoodBase.STATUS_A_3, left.mIndex_A_3, false);
		tap(tileAt("1_3")[0], tileAt("1_3")[1]);
		shows(left, FoodBase.STATUS_A_3, left.mIndex_A_3, false);
		shows(food, FoodBase.STATUS_B_3, food.mIndex_B_3, false);
	}

	private void slide(float x, float y) {
		// The first move, one pixel short, places the food. The trash checks the food's place
		// before the second move moves it.
		touch(MotionEvent.ACTION_MOVE, x - 1, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	@Test
	public void theTrashLightsUnderTheFoodAndTakesIt() {
		launch();
		play(0);
		// This relies on the trash being the play scene's second child.
		TiledSprite trash = (TiledSprite) scene().getChild(1);
		float x = trash.getX() + trash.getWidth() / 2;
		float y = trash.getY() + trash.getHeight() / 2;
		FoodBase food = putFood(1, "1_1");
		float[] at = tileAt("1_1");
		// the trash follows where the food is as the finger moves on (it looks before the food moves)
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		slide(x, y);
		assertEquals(1, trash.getCurrentTileIndex());
		slide(x, y - 100);
		assertEquals(0, trash.getCurrentTileIndex());
		// let go off the grill and off the trash, it goes back to its tile
		touch(MotionEvent.ACTION_UP, x, y - 100);
		assertTrue(food.hasParent());
		// Back on its tile, the food's x is 30 px left of the point tileAt gives.
		assertEquals(at[0] - 30, food.getX(), 0);
		touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
		slide(x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
		assertFalse(food.hasParent());
	}

	@Test
	public void foodMovedOnTheGrillCooksAtTheSamePace() {
		launch();
		play(0);
		FoodBase food = putFood(2, "1_1");
		float[] from = tileAt("1_1");
		float[] to = tileAt("3_3");
		drag(from[0], from[1], to[0], to[1]);
		assertEquals("3_3", food.getCurrentTile());
		// The tolerance is 0.3 s. The message names the failure seen when a moved food runs
		// faster.
		assertEquals("a moved food cooks twice as fast", food.mStatusChangeTime[0], step(food) + 0.1, 0.3);
	}

	@Test
	public void anOrderedFoodServedAndOrderedAgainShowsOneImage() {
		launch();
		play(0);
		CustomerBase customer = find(CustomerBase.class).get(0);
		FoodSimpleBase item = find(customer, FoodSimpleBase.class).get(0);
		customer.getFood(item.getType());
		// the next order of that food takes the served one back from the pool, as nextCustomer does
		FoodSimpleBase again = FoodSimpleBase.get(item.getClass());
		again.init((PlayScene) scene());
		assertSame(item, again);
		assertEquals(1, again.getChildCount());
	}
}
