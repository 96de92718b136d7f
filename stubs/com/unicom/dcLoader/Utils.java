/*
 * Stand-in for the China Unicom Unipay SDK, which can't be had here. It logs each call it gets and
 * answers unpaid (flag 2) unless a test sets another flag.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Utils {

	private static final String TAG = "Utils";
	private static final Utils INSTANCE = new Utils();

	/** Flag of the next payment's answer: 1, 9 and 15 paid, 2 unpaid, 3 cancelled. */
	public static int payFlag = 2;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String desc);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Activity activity, int packagedType) {
		Log.i(TAG, "initSDK " + packagedType);
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + paycode);
		listener.PayResult(paycode, payFlag, "Unipay flag " + payFlag);
	}

	public void MoreGame(Context context) {
		Log.i(TAG, "MoreGame");
	}
}
