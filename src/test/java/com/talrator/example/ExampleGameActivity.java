/*
 * A game Activity wired to MyBilling: onCreate initializes it, pause and resume are forwarded, the
 * shop button bills point "1", and Back goes through MyBilling's exit. Results reach the game only
 * through the listeners wrapped in ChinaBillingPayCallback and TalraTorExitCallback, which here
 * just print.
 */
package com.talrator.example;

import android.app.Activity;
import android.os.Bundle;

import com.talrator.billing.BillingResult;
import com.talrator.billing.ChinaBillingPayCallback;
import com.talrator.billing.IChinaBillingListener;
import com.talrator.billing.ITalraTorExitCallbackListener;
import com.talrator.billing.MyBilling;
import com.talrator.billing.TalraTorExitCallback;

/**
 * The example: a game's Activity as a game using this library writes it.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyBilling.initializeApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyBilling.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyBilling.onResume(this);
	}

	/** The shop's "100 coins" button: billing point 1. */
	public void buyCoins() {
		MyBilling.doBilling(this, "1", new ChinaBillingPayCallback(new IChinaBillingListener() {
			@Override
			public void onChinaBillingResult(BillingResult result) {
				System.out.println("Billing result: " + result.toJSON());
			}
		}));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called because Android's default would finish the Activity
		// at once; closing is left to onConfirmExit, so a cancel keeps the game open.
		MyBilling.exit(this, new TalraTorExitCallback(new ITalraTorExitCallbackListener() {
			@Override
			public void onConfirmExit() {
				System.out.println("Exit: confirmed");
				finish();
			}

			@Override
			public void onCancelExit() {
				System.out.println("Exit: cancelled");
			}
		}));
	}
}
