package com.android.bbqparty.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.android.bbqparty.activity.GameTest;
import com.android.bbqparty.customer.CustomerBase;
import com.android.bbqparty.data.MapBase;
import com.android.bbqparty.data.Map_1;
import com.android.bbqparty.food.FoodBase;
import com.android.bbqparty.food.FoodPanBase;
import com.android.bbqparty.food.FoodSimpleBase;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

public class PlayTest extends GameTest {
	/**
	 * These are the x of seats 1 to 4. getSit() counts from 1.
	 */
	private static final float[] SEAT_X = { 20, 190, 340, 490 };

	private int points() {
		// -1 means the callback never ran. The idle below runs the posted callback.
		int[] points = { -1 };
		AppConnect.getInstance(activity).getPoints(new UpdatePointsNotifier() {
			public void getUpdatePoints(String name, int value) {
				points[0] = value;
			}

			public void getUpdatePointsFailed(String name) {
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		return points[0];
	}

	/** The score, the text beside the small money sign (the scene's ninth child). */
	private String score() {
		// This relies on the scene's child order.
		return ((ChangeableText) scene().getChild(8)).getText();
	}

	/** Runs until someone not in the list is seated; returns the newcomer. */
	private CustomerBase newcomer(List<CustomerBase> seated) {
		List<CustomerBase> now = new ArrayList<>();
		runUntil(() -> {
			now.clear();
			now.addAll(find(CustomerBase.class));
			now.removeAll(seated);
			return !now.isEmpty();
		});
		return now.get(0);
	}

	/** Drags a food from the pan of the type into the trash. */
	private void trash(int type) {
		for (FoodPanBase pan : find(FoodPanBase.class)) {
			if (pan.getType() == type) {
				// +50, +35 grabs inside the pan. 740, 445 is on the trash.
				drag(pan.getX() + 50, pan.getY() + 35, 740, 445);
			}
		}
	}

	@Test
	public void aRoundPlayedAsThePlayerPlaysIt() {
		launch();
		play(1);
		long start = SystemClock.uptimeMillis();
		MapBase map = Map_1.getInstance();
		int points = points();
		// Food_1 thrown away before any takings: its drop money does not take the score below 0
		trash(1);
		assertEquals("0", score());

		// the first customer comes at once, sits at a seat and orders 1..max of the map's foods
		CustomerBase first = find(CustomerBase.class).get(0);
		int seat = first.getSit();
		assertEquals(SEAT_X[seat - 1], first.getX(), 0);
		List<FoodSimpleBase> order = find(first, FoodSimpleBase.class);
		assertTrue(order.size() >= 1 && order.size() <= map.mCustomerMaxFoodNum);
		int money = 0;
		List<FoodBase> foods = new ArrayList<>();
		for (FoodSimpleBase item : order) {
			assertTrue(map.mFoodList.contains(item.getType()));
			money += item.getMoney();
			foods.add(putFood(item.getType(), foods.isEmpty() ? "1_1" : "3_1"));
		}
		// each flipped at its flip state and served once done
		runUntil(() -> {
			for (FoodBase food : foods) {
				float[] at = food.hasParent() ? tileAt(food.getCurrentTile()) : null;
				if (at != null && shown(food, "img_reverse.png") > 0) {
					tap(at[0], at[1]);
				} else if (at != null && food.isOK()) {
					drag(at[0], at[1], first.getX() + 45, first.getY() + 80);
				}
			}
			return foods.stream().noneMatch(IEntity::hasParent);
		});
		assertTrue(first.isFinish());
		// happy, the customer leaves money at the seat; a tap on it adds to the score
		Sprite coin = find(Sprite.class).stream().filter(s -> shown(s, "img_money.png") > 0).findFirst().get();
		assertEquals(first.getX(), coin.getX(), 0);
		// once it has gone and the three other seats are taken
		runUntil(() -> !first.hasParent() && find(CustomerBase.class).size() == 3);
		tap(coin.getX() + 32, coin.getY() + 20);
		assertFalse(coin.hasParent());
		assertEquals("" + money, score());
		// the next one, on the map's timer, takes the seat the money freed
		CustomerBase next = newcomer(find(CustomerBase.class));
		assertEquals(seat, next.getSit());
		// The first comes at once and three more fill seats at one interval each, so the newcomer
		// is the fourth interval. With a 10 s come time that is about 40 s, within 0.5 s.
		assertEquals(4 * map.mCustomerComeTime, (SystemClock.uptimeMillis() - start) / 1000f, 0.5);

		// one left waiting loses every heart, goes away angry, and the next one takes that seat
		CustomerBase[] angry = { null };
		// angry[0] is assigned inside anyMatch, so it holds the matching customer afterwards.
		runUntil(() -> find(CustomerBase.class).stream().anyMatch(c -> shown(angry[0] = c, "img_angry.png") > 0));
		assertEquals(0, shown(angry[0], "img_heart.png"));
		runUntil(() -> !angry[0].hasParent());
		assertEquals(3, find(CustomerBase.class).size());
		assertEquals(angry[0].getSit(), newcomer(find(CustomerBase.class)).getSit());

		// a cup from the drink stand gives a waiting customer a heart back
		CustomerBase thirsty = find(CustomerBase.class).stream().filter(c -> shown(c, "img_heart.png") < 5).findFirst().get();
		int hearts = shown(thirsty, "img_heart.png");
		drink(thirsty);
		assertEquals(hearts + 1, shown(thirsty, "img_heart.png"));
		// Food_1 in the trash costs its drop money, 25
		trash(1);
		// The score was the coin's money. Trashing Food_1 takes 25 from it.
		assertEquals("" + (money - 25), score());

		// the countdown ends the round below the first threshold: lost, nothing saved, no points
		runUntil(() -> !overlay().isEmpty());
		assertEquals("loss", overlay());
		assertEquals("sound/lose.mp3", playingTrack());
		// -1 means nothing was saved for map 1.
		assertEquals(-1, activity.getIntData("DATA_MAP_OPENED1", -1));
		assertEquals(0, activity.getIntData("DATA_PASSED_MAX_MAP"));
		// The points are unchanged after a loss.
		assertEquals(points, points());
	}

	@Test
	public void theCountdownGivesTheCupOfTheThresholdReached() throws Exception {
		launch();
		MapBase map = Map_1.getInstance();
		// The thresholds in order A, B, C map to cups 0 to 2, shown as win0 to win2.
		int[] takings = { map.mSuccessMoney_A, map.mSuccessMoney_B, map.mSuccessMoney_C };
		// no play can be steered onto a threshold exactly, so the takings are set in the scene's own field
		Field money = PlayScene.class.getDeclaredField("mMoney");
		money.setAccessible(true);
		for (int cup = 0; cup < 3; cup++) {
			// Before the third round the highest passed map is set to 3. A win on map 1 must then
			// leave it at 3.
			if (cup == 2) {
				activity.updateIntData("DATA_PASSED_MAX_MAP", 3);
			}
			play(0);
			int points = points();
			// This is set after play starts, so the countdown ends with the takings exactly at the
			// threshold.
			money.setInt(scene(), takings[cup]);
			runUntil(() -> !overlay().isEmpty());
			assertEquals("win" + cup, overlay());
			assertEquals("sound/win.mp3", playingTrack());
			assertTrue(lastToast().contains("100"));
			assertEquals(cup, activity.getIntData("DATA_MAP_OPENED1", -1));
			// the highest passed map only grows
			assertEquals(cup == 2 ? 3 : 1, activity.getIntData("DATA_PASSED_MAX_MAP"));
			shadowOf(Looper.getMainLooper()).idle();
			// A win adds 100 points both to AppConnect and to DATA_MONEY.
			assertEquals(points + 100, points());
			assertEquals(points + 100, activity.getIntData("DATA_MONEY"));
			// BACK returns to the map so the next play(0) starts from there.
			activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			waitLoaded();
		}
	}
}
