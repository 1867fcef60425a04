/*
 * Tests the map and shop scenes through taps at camera points. The points helper changes the
 * offer-wall balance, and entering the map copies it into DATA_MONEY. The tests check level signs
 * and buildings drawn from saved progress, the START rules, and the offer-wall refresh on Wi-Fi.
 * They also check the shop's prices, in-use marks, tips, refusals, and ad removal at a balance of
 * 5000.
 */
package com.android.bbqparty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.android.bbqparty.Global;
import com.android.bbqparty.misc.ButtonSprite;
import com.android.bbqparty.misc.StatusSprite;
import com.android.bbqparty.scene.GameScene;
import com.android.bbqparty.scene.MapScene;
import com.android.bbqparty.scene.PlayScene;
import com.android.bbqparty.scene.ShopScene;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MapShopTest extends GameTest {
	@Test
	public void mapShowsProgressFetchesPointsAndStartsTheChosenLevel() throws Exception {
		launch();
		// Progress with four levels passed; the START below opens level 5, the one after the last
		// passed.
		activity.updateIntData("DATA_PASSED_MAX_MAP", 4);
		activity.updateIntData("DATA_MAP_OPENED1", 2);
		activity.updateIntData("DATA_MAP_OPENED2", 0);
		activity.updateIntData("DATA_MAP_OPENED3", 1);
		activity.updateIntData("use_fire", 3);
		activity.updateIntData("use_drink", 2);
		int balance = points(100);
		tap(176, 305); // START on the title
		waitLoaded();
		assertEquals(balance, activity.getIntData("DATA_MONEY"));

		List<IEntity> signs = withAsset("btn_pass_map.png");
		String[] cups = { "img_cup_3.png", "img_cup_1.png", "img_cup_2.png", null, null };
		assertEquals(5, signs.size());
		for (int i = 0; i < 5; i++) {
			// A sign's first child, when it has one, is its cup sprite; signs four and five have
			// none.
			IEntity cup = signs.get(i).getChildCount() > 0 ? signs.get(i).getChild(0) : null;
			assertEquals(cups[i], cup == null ? null : ((Sprite) cup).getTextureRegion().getAssetPath());
		}
		TiledSprite chosen = (TiledSprite) withAsset("img_choose_sign.png").get(0);
		// The choice mark must be centred at 475 + 30 and 175 + 25, that is (505, 200).
		assertEquals(475 + 30, chosen.getX() + chosen.getWidth() / 2, 0.01);
		assertEquals(175 + 25, chosen.getY() + chosen.getHeight() / 2, 0.01);
		List<StatusSprite> buildings = find(StatusSprite.class);
		int[] open = { 1, 1, 0, 0, 0 };
		for (int i = 0; i < 5; i++) {
			assertEquals(open[i], buildings.get(i).getCurrentTileIndex());
		}

		tap(161, 457); // SHOP
		waitLoaded();
		assertEquals(ShopScene.class, scene().getClass());
		tap(310, 462); // RETURN in the shop
		waitLoaded();
		assertEquals(MapScene.class, scene().getClass());
		tap(521, 457); // START on the map
		waitLoaded();
		assertEquals(PlayScene.class, scene().getClass());
		// mBundle is private in GameScene, so reflection reads what the play scene received; fire
		// and drink come from use_fire and use_drink set above.
		Field field = GameScene.class.getDeclaredField("mBundle");
		field.setAccessible(true);
		Bundle bundle = (Bundle) field.get(scene());
		assertEquals(5, bundle.getInt("map"));
		assertEquals(3, bundle.getInt("fire"));
		assertEquals(2, bundle.getInt("drink"));
	}

	@Test
	public void startNeedsALevelAndMoneyAndRefreshesPointsAfterTheOfferWallOnWifi() {
		launch();
		// Spends the whole balance, so the test starts at zero.
		points(-points(0));
		activity.updateIntData("DATA_PASSED_MAX_MAP", 9);
		tap(176, 305);
		waitLoaded();
		assertEquals(0, activity.getIntData("DATA_MONEY"));
		tap(521, 457);
		// START refuses with this toast until a sign is tapped.
		assertEquals("请选择关卡。", lastToast());

		tap(246, 401); // sign 1
		points(100);
		ShadowLog.clear();
		tap(701, 457); // GET MONEY
		// GET MONEY opens the offer wall, seen in its first log line.
		assertTrue(ShadowLog.getLogsForTag("AppConnect").get(0).msg.startsWith("showOffers"));
		assertFalse(Global.isWIFIOpen(activity));
		ButtonSprite getMoney = find(ButtonSprite.class).stream().filter(b -> b.getX() == 621).findFirst().get();
		tap(521, 457);
		// Off Wi-Fi, the 100 points awarded above are not yet in DATA_MONEY, so START refuses.
		assertEquals("游戏现金不足，需要：100", lastToast());
		assertEquals(0, activity.getIntData("DATA_MONEY"));
		run(0.5);
		assertNotEquals(1f, getMoney.getScaleX(), 0.01f);

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		tap(701, 457);
		// On Wi-Fi, START after the offer wall reloads the map instead of starting play, and the
		// reload brings DATA_MONEY to 100; the next START then opens the level.
		tap(521, 457);
		waitLoaded();
		assertEquals(MapScene.class, scene().getClass());
		assertEquals(100, activity.getIntData("DATA_MONEY"));
		tap(521, 457);
		waitLoaded();
		assertEquals(PlayScene.class, scene().getClass());
	}

	@Test
	public void shopShowsTheBalanceSellsGoodsShowsTipsAndReturns() {
		launch();
		points(-points(0) + 4000);
		tap(176, 305);
		waitLoaded();
		tap(161, 457);
		waitLoaded();
		ChangeableText money = find(ChangeableText.class).get(0);
		assertEquals("4000", money.getText());

		tap(229, 384); // BUY under goods 1 (154,249), then goods 4 (154,87)
		tap(229, 222);
		// The two buys cost 2000 together, taking 4000 down to 2000, and the shop's balance text
		// follows.
		assertEquals(2000, points(0));
		assertEquals("2000", money.getText());
		assertEquals(1, activity.getIntData("use_drink"));
		assertEquals(2, activity.getIntData("use_fire"));
		assertInUse(1, 4);

		tap(647, 304); // goods 3
		List<IEntity> tips = withAsset("img_tips.png");
		assertEquals(1, tips.size());
		// Tapping goods 3 shows a tip on tile 2; a tap elsewhere removes it.
		assertEquals(2, ((TiledSprite) tips.get(0)).getCurrentTileIndex());
		tap(50, 50);
		assertEquals(0, withAsset("img_tips.png").size());

		tap(310, 462);
		waitLoaded();
		assertEquals(MapScene.class, scene().getClass());
	}

	@Test
	public void shopRefusesShortAndDoubleBuysAndRemovesAdsAt5000() {
		launch();
		points(-points(0) + 3000);
		tap(176, 305);
		waitLoaded();
		assertTrue(showing(activity.mADLayerMask));
		tap(161, 457);
		waitLoaded();
		tap(647, 384);
		// The buy at (647, 384) costs 4200, more than the 3000 held, so nothing is spent or set.
		assertEquals("现金不足，需要：4200,当前只有：3000", lastToast());
		assertEquals(3000, points(0));
		assertEquals(0, activity.getIntData("use_drink"));

		touch(MotionEvent.ACTION_DOWN, 441, 384);
		touch(MotionEvent.ACTION_UP, 441, 384);
		// The first buy, 2500 at (441, 384), is still in progress, so this tap is refused with the
		// wait toast; 3000 − 2500 leaves 500.
		tap(229, 384);
		assertEquals("购买中，请稍后。", lastToast());
		assertEquals(500, points(0));
		assertEquals(2, activity.getIntData("use_drink"));
		assertInUse(2);

		assertTrue(showing(activity.mADLayerMask));
		// 500 + 10000 makes 10500; entering the shop at 5000 or more sets DATA_NO_AD and hides the
		// ad.
		points(10000);
		tap(310, 462);
		waitLoaded();
		tap(161, 457);
		waitLoaded();
		assertEquals("现金到达：5000,广告自动去除。", lastToast());
		assertEquals(1, activity.getIntData("DATA_NO_AD"));
		assertFalse(showing(activity.mADLayerMask));
		tap(559, 222);
		tap(647, 384);
		// 10500 − 6000 for the buy at (559, 222) − 4200 for the buy at (647, 384) leaves 300.
		assertEquals(300, points(0));
		assertEquals(3, activity.getIntData("use_fire"));
		assertEquals(3, activity.getIntData("use_drink"));
		assertInUse(3, 5);
	}

	/** Asserts that exactly the goods of these numbers carry the in-use mark. */
	private void assertInUse(int... goods) {
		// Builds a digit string of the marked goods, so goods 3 and 5 give "35"; the arguments
		// must therefore be in ascending order.
		String marked = "";
		for (int i = 1; i <= 5; i++) {
			if (shown(withAsset("img_goods_" + i + ".png").get(0), "img_goods_using.png") > 0) {
				marked += i;
			}
		}
		String expected = "";
		for (int i : goods) {
			expected += i;
		}
		assertEquals(expected, marked);
	}

	/** The sprites on the scene that show the asset, in tree order. */
	private List<IEntity> withAsset(String asset) {
		List<IEntity> found = new ArrayList<>();
		for (IEntity e : find(IEntity.class)) {
			TextureRegion region = e instanceof Sprite ? ((Sprite) e).getTextureRegion()
					: e instanceof TiledSprite ? ((TiledSprite) e).getTextureRegion() : null;
			if (region != null && asset.equals(region.getAssetPath())) {
				found.add(e);
			}
		}
		return found;
	}

	/** Changes the offer-wall balance by the amount (spends when negative) and returns the new balance. */
	private int points(int change) {
		// Stays -1 if the notifier is never called back during the idle.
		int[] balance = { -1 };
		UpdatePointsNotifier notifier = new UpdatePointsNotifier() {
			public void getUpdatePoints(String name, int points) {
				balance[0] = points;
			}

			public void getUpdatePointsFailed(String message) {
			}
		};
		if (change < 0) {
			AppConnect.getInstance(activity).spendPoints(-change, notifier);
		} else {
			AppConnect.getInstance(activity).awardPoints(change, notifier);
		}
		// Idling the main looper lets the offer wall answer before the balance is read.
		shadowOf(Looper.getMainLooper()).idle();
		return balance[0];
	}
}
