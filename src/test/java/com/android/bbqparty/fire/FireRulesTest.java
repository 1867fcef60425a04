package com.android.bbqparty.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.android.bbqparty.activity.GameTest;
import com.android.bbqparty.food.FoodBase;

import org.junit.Test;

public class FireRulesTest extends GameTest {
	/** Each row of the grill (Fire_1, the default fire: 4 by 3) as the tiles' frames or their taken marks. */
	private static String tiles(FireBase fire, boolean taken) {
		String rows = "";
		for (int v = 1; v <= fire.mTileVNum; v++) {
			rows += v > 1 ? " " : "";
			for (int h = 1; h <= fire.mTileHNum; h++) {
				// Tiles are keyed column_row, both counted from 1.
				FireBase.FireTileSprite tile = fire.getFireTileSprite(h + "_" + v);
				rows += taken ? (tile.mUsed ? 1 : 0) : tile.getCurrentTileIndex();
			}
		}
		return rows;
	}

	private float[] move(String tile) {
		float[] at = tileAt(tile);
		touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
		return at;
	}

	private void release(float[] at) {
		touch(MotionEvent.ACTION_UP, at[0], at[1]);
		// The 0.1 s run lets the drop take effect before the asserts.
		run(0.1);
	}

	@Test
	public void foodGoesOnlyOnFreeTilesItFits() {
		launch();
		play(0);
		FireBase fire = find(FireBase.class).get(0);
		// a 2x1 food over 2_2 lights its two tiles green; let go, it sits on 2_2 and takes them
		FoodBase wide = pick(1);
		float[] at = move("2_2");
		assertEquals("0000 0110 0000", tiles(fire, false));
		release(at);
		assertEquals("2_2", wide.getCurrentTile());
		assertEquals(fire.getX() + fire.getFireTileSprite("2_2").getX(), wide.getX(), 0);
		assertEquals(fire.getY() + fire.getFireTileSprite("2_2").getY(), wide.getY(), 0);
		// Once the food is put down the highlight clears, while the taken marks stay.
		assertEquals("0000 0000 0000", tiles(fire, false));
		assertEquals("0000 0110 0000", tiles(fire, true));

		// at the last column it is clamped and does not fit: red, and let go there it is not put down
		FoodBase other = pick(1);
		at = move(fire.mTileHNum + "_1");
		// The 2x1 food would reach past column 4, so only the clamped tile shows, and in red.
		assertEquals("0002 0000 0000", tiles(fire, false));
		release(at);
		assertFalse(other.hasParent());
		// over a taken tile: the free one green, the taken one red, and not put down
		other = pick(1);
		at = move("1_2");
		// 1_2 is free (green) and 2_2 is taken (red).
		assertEquals("0000 1200 0000", tiles(fire, false));
		release(at);
		assertFalse(other.hasParent());

		// type 3 leaves out its first column's second row: on 3_1 it fits though 3_2 is taken
		FoodBase corner = pick(3);
		at = move("3_1");
		// Type 3 covers 3_1, 4_1 and 4_2. The gap over 3_2 lets it fit.
		assertEquals("0011 0001 0000", tiles(fire, false));
		release(at);
		assertEquals("3_1", corner.getCurrentTile());
		assertEquals("0011 0111 0000", tiles(fire, true));
		// thrown away, it frees its own three tiles only
		drag(at[0], at[1], 740, 445);
		assertFalse(corner.hasParent());
		assertEquals("0000 0110 0000", tiles(fire, true));
	}

	@Test
	public void aTappedFoodKeepsItsTilesTaken() {
		launch();
		play(0);
		FireBase fire = find(FireBase.class).get(0);
		FoodBase food = putFood(2, "1_1");
		float[] at = tileAt("1_1");
		tap(at[0], at[1]);
		assertEquals("1_1", food.getCurrentTile());
		assertEquals(fire.getX() + fire.getFireTileSprite("1_1").getX(), food.getX(), 0);
		// A tap on a placed food must not release its tile.
		assertTrue("the food still lies on 1_1, but its tile shows free", fire.getFireTileSprite("1_1").mUsed);
		assertFalse("a second food went onto the same tile", putFood(4, "1_1").hasParent());
	}
}
