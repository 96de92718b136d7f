/*
 * Base for the billing tests. Each test starts from fixed SDK answers, no network and a new
 * activity, then starts the library with chosen phone settings through startGame. The operator SDK
 * classes expose static fields that set their next answer, and their calls are checked through the
 * log tags. Exit answers and billing results, as JSON, collect in answers. click and waitFor let a
 * test step through dialogs and background threads.
 */
package com.talrator.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import com.talrator.common.Settings;
import com.unicom.dcLoader.Utils;

import events.EventsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the library as a game does, with the stand-ins of stubs/ answering unpaid and cancel until a
 * test sets another answer. Billing results (as JSON) and exit answers land in answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * Filled in call order by exitListener and payCallback; each test instance gets its own list.
	 */
	protected final List<String> answers = new ArrayList<String>();
	protected Activity activity;
	protected EventsServer server;
	private NetworkInfo network;

	@Before
	public void resetStandIns() {
		// Static fields outlive a single test, so every SDK answer is reset here; each SDK starts
		// by answering 2, which PayTest reads back as result code 2.
		GameInterface.billingResult = 2;
		GameInterface.confirmExit = false;
		GameInterface.musicEnabled = true;
		GameInterface.initializeFailure = null;
		EgamePay.payResult = 2;
		Utils.payFlag = 2;
		CheckTool.confirmExit = false;
		// Offline by default, so work that needs a connection, like the update check, stays off
		// until a test goes online.
		setOnline(false);
		// A new activity per test, taken through its lifecycle by setup().
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// Only tests that called startServer have a server to stop.
		if (server != null)
			server.stop();
	}

	/** Starts the events server stand-in with its sample settings; returns its base URL. */
	protected String startServer() throws Exception {
		// The URL returned below ends with a slash and is meant as the events_base_url setting.
		server = new EventsServer("stubs/events/settings.json", 0);
		return "http://127.0.0.1:" + server.getPort() + "/";
	}

	protected void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The real active network is kept on the first call, so going online later can restore it
		// after it was set to null.
		if (network == null)
			network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(online ? network : null);
	}

	protected void setSim(String hni) {
		// Must run before startGame, since Settings reads the SIM HNI only in its constructor.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(hni);
	}

	/** Starts the game: the given settings saved on the phone (none: the manifest's), then initializeApp. */
	protected void startGame(String... phoneSettings) {
		// Cleared so no earlier settings object survives into the new start; with no arguments,
		// the file stays empty and Settings falls back to the manifest.
		Settings.Instance = null;
		SharedPreferences.Editor editor = phone().edit().clear();
		// Arguments come as key, value pairs, e.g. ("force_operator", "ChinaTelecom") writes one
		// entry; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < phoneSettings.length; i += 2)
			editor.putString(phoneSettings[i], phoneSettings[i + 1]);
		// commit is synchronous, so the values are on file before initializeApp reads them.
		editor.commit();
		MyBilling.initializeApp(activity);
	}

	protected SharedPreferences phone() {
		// The same file Settings uses, so tests can seed saved values and check what was saved.
		return app().getSharedPreferences("com.talrator.settings", Context.MODE_PRIVATE);
	}

	protected ChinaBillingPayCallback payCallback() {
		return new ChinaBillingPayCallback(new IChinaBillingListener() {
			@Override
			public void onChinaBillingResult(BillingResult result) {
				// Stores the result as its Gson JSON so that PayTest can parse the fields back
				// out.
				answers.add(result.toJSON());
			}
		});
	}

	protected IChinaBillingExitCallBack exitListener() {
		return new IChinaBillingExitCallBack() {
			@Override
			public void onConfirmExit() {
				answers.add("confirm");
			}

			@Override
			public void onCancelExit() {
				answers.add("cancel");
			}
		};
	}

	/**
	 * Returns just the messages for the tag, in logging order.
	 */
	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** Clicks a button of the dialog on screen and returns that dialog. */
	protected static AlertDialog click(int button) {
		// Takes the most recently shown dialog, so a test clicks whichever dialog appeared last.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Runs the main looper, so work posted by the click, such as showing the next dialog, is
		// done before the test checks.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times, every 50 ms (about five seconds), and returns quietly on timeout;
		// the caller's asserts then report the failure.
		for (int i = 0; i < 100 && !condition.call(); i++)
			Thread.sleep(50);
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}
}
