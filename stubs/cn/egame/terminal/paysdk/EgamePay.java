/*
 * Stand-in for the China Telecom pay SDK, which can't be had here. It logs each call it gets and
 * answers unpaid unless a test sets another answer.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	private static final String TAG = "EgamePay";

	/** Error code of an unpaid answer: no operator took the payment. */
	public static final int NOT_PAID = -1;

	/** Answer of the next payment: 1 paid, 2 unpaid, 3 cancelled. */
	public static int payResult = 2;

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if (payResult == 1)
			listener.paySuccess(params);
		else if (payResult == 3)
			listener.payCancel(params);
		else
			listener.payFailed(params, NOT_PAID);
	}
}
