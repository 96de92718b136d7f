/*
 * setup() drives the Activity through create, start and resume, so MyBilling.initializeApp and
 * onResume run before the purchase; with no asserts, the test fails only if a call throws.
 */
package com.talrator.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric: it starts, buys coins and leaves through the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameTest {

	@Test
	public void playOneRound() {
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		game.buyCoins();
		game.onBackPressed();
	}
}
