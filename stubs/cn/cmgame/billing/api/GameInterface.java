/*
 * Stand-in for the China Mobile game billing SDK, which can't be had here. It logs each call it
 * gets. Billing answers unpaid (2) and the exit screen cancels unless a test sets another answer.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	/** Result code the next billing answers with: 1 paid, 2 unpaid, 3 cancelled. */
	public static int billingResult = 2;
	/** Whether the exit screen's user confirms. */
	public static boolean confirmExit = false;
	public static boolean musicEnabled = true;
	/** When set, initializeApp fails with it. */
	public static RuntimeException initializeFailure;

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
		if (initializeFailure != null)
			throw initializeFailure;
	}

	public static void doBilling(Context context, boolean useSMS, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		Log.i(TAG, "isMusicEnabled");
		return musicEnabled;
	}

	public static void exit(Context context) {
		Log.i(TAG, "exit");
	}

	public static void exit(Context context, GameExitCallback callback) {
		Log.i(TAG, "exit with callback");
		if (confirmExit)
			callback.onConfirmExit();
		else
			callback.onCancelExit();
	}

	public static void exitApp() {
		Log.i(TAG, "exitApp");
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames");
	}
}
