/*
 * Checks a customer's patience in a played round. Hearts drop one per stage after the times in
 * mStatusChangeTime, and a drink refills them up to five. The han image appears from the second
 * lost heart, and the fifth loss shows the angry image before the customer leaves. hearts counts
 * shown heart images; step waits for the next change and times it.
 */
package com.android.bbqparty.customer;

import static org.junit.Assert.assertEquals;

import com.android.bbqparty.activity.GameTest;

import org.junit.Test;

public class CustomerRulesTest extends GameTest {
	private static int hearts(CustomerBase customer) {
		return shown(customer, "img_heart.png");
	}

	/** Runs until the customer's hearts change; returns the seconds it took. */
	private double step(CustomerBase customer) {
		int hearts = hearts(customer);
		return runUntil(() -> hearts(customer) != hearts);
	}

	@Test
	public void heartsGoOnTimeDrinksGiveThemBackUpToFiveAndTheLastSendsTheCustomerAway() {
		launch();
		play(1);
		CustomerBase customer = find(CustomerBase.class).get(0);
		float[] time = customer.mStatusChangeTime;
		assertEquals(5, hearts(customer));
		// a drink at five hearts keeps five (and restarts the first stage)
		drink(customer);
		assertEquals(5, hearts(customer));
		// The first stage is allowed 0.1 s over its time, within 0.25 s.
		assertEquals(time[0], step(customer) + 0.1, 0.25);
		assertEquals(4, hearts(customer));
		drink(customer);
		assertEquals(5, hearts(customer));
		for (int lost = 1; lost <= 5; lost++) {
			assertEquals(time[lost - 1], step(customer) + (lost == 1 ? 0.1 : 0), 0.25);
			assertEquals(5 - lost, hearts(customer));
			// The han image is absent after the first lost heart and present from the second on.
			assertEquals(lost >= 2, shown(customer, "img_han.png") > 0);
		}
		assertEquals(1, shown(customer, "img_angry.png"));
		runUntil(() -> !customer.hasParent());
	}
}
