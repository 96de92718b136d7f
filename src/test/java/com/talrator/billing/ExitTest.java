/*
 * Drives MyBilling's exit paths through a started game. Recorded answers and logs by tag show
 * which prompt appeared and what each listener heard. It covers the in-app dialog, the operators'
 * own exit screens, the update dialog placed before the exit, the Unity and deprecated forms, and
 * the operator-only calls.
 */
package com.talrator.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.common.Consts;
import com.talrator.exceptions.NotInChinaBillingSDKException;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class ExitTest extends GameTestBase {

	@Test
	public void confirmDialogAnswersReachEveryListener() {
		// With the close screen off, the in-app dialog appears; the callback holds two listeners,
		// so each click adds two answers.
		startGame("target_location", "china_main", "show_operator_close_screen", "false");
		TalraTorExitCallback callback = new TalraTorExitCallback(exitListener());
		callback.addListener(exitListener());

		MyBilling.exit(activity, callback);
		AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
		// The china_main location gives the China texts in the dialog.
		assertEquals(Consts.TEXTS_CHINA.get(Consts.TEXT_KEY_EXIT_DIALOG_TEXT), shadowOf(dialog).getMessage().toString());
		MyBilling.exit(activity, callback);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("confirm", "confirm", "cancel", "cancel"), answers);
	}

	@Test
	public void operatorExitScreensAnswerTheListeners() {
		startGame();
		// China Mobile's exit screen is told to confirm. The second game forces Telecom, whose
		// CheckTool exit keeps its reset answer and so cancels.
		GameInterface.confirmExit = true;
		MyBilling.exit(activity, new TalraTorExitCallback(exitListener()));
		startGame("force_operator", "ChinaTelecom");
		MyBilling.exit(activity, new TalraTorExitCallback(exitListener()));

		assertEquals(Arrays.asList("confirm", "cancel"), answers);
		assertEquals(Arrays.asList("exit"), logs("CheckTool"));
		// Neither operator path falls back to the in-app dialog.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void updateDialogComesFirstAndItsNoGoesOnToTheExit() {
		// With an update pending and this screens value, the update dialog comes before the exit
		// dialog.
		startGame("is_new_version_available", "true", "new_version_size", "12 MB", "screens", "0");
		MyBilling.exit(activity, new TalraTorExitCallback(exitListener()));
		// No on the update dialog goes on to the exit dialog, whose Yes gives the single confirm.
		AlertDialog update = click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shadowOf(update).getMessage().toString().endsWith("12 MB"));
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("confirm"), answers);
	}

	@Test
	public void updateDialogYesOpensTheNewVersion() {
		startGame("is_new_version_available", "true", "new_version_url", "http://localhost/new.apk");
		MyBilling.exit(activity, new TalraTorExitCallback(exitListener()));
		click(AlertDialog.BUTTON_POSITIVE);
		// Yes opens the new version's URL and the exit does not continue, so no answer reaches the
		// listener.
		assertEquals(Uri.parse("http://localhost/new.apk"), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(answers.isEmpty());
	}

	@Test
	public void deprecatedExitsReachTheScreenOrTheDialog() {
		IChinaBillingExitCallBack callback = exitListener();
		startGame();
		// Both deprecated forms reach China Mobile's exit, the first without a callback;
		// confirmExit stays false, so the callback hears cancel.
		MyBilling.exit(activity);
		MyBilling.exit(activity, callback);
		assertEquals(Arrays.asList("initializeApp", "exit", "exit with callback"), logs("GameInterface"));
		// Restarting with this screens value sends the same callback to the in-app dialog, whose
		// Yes adds confirm.
		startGame("screens", "0");
		MyBilling.exit(activity, callback);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("cancel", "confirm"), answers);
	}

	@Test
	public void unityExitSendsOneOrZero() {
		startGame();
		// The Unity form sends 0 for a cancelled exit and 1 for a confirmed one to the named
		// object and method.
		MyBilling.exitUnity(activity, "Game", "OnExit");
		GameInterface.confirmExit = true;
		MyBilling.exitUnity(activity, "Game", "OnExit");
		assertEquals(Arrays.asList("Game.OnExit(0)", "Game.OnExit(1)"), logs("UnityPlayer"));
	}

	@Test
	public void exitAppIsChinaMobileOnly() throws Exception {
		startGame();
		// Only China Mobile has exitApp; for the other two operators it must throw the checked
		// exception.
		MyBilling.exitApp();
		assertTrue(logs("GameInterface").contains("exitApp"));
		for (String operator : new String[] {"ChinaTelecom", "ChinaUnicom"}) {
			startGame("force_operator", operator);
			try {
				MyBilling.exitApp();
				fail(operator);
			} catch (NotInChinaBillingSDKException expected) {
			}
		}
	}

	@Test(expected = NotInChinaBillingSDKException.class)
	public void loginListenerIsNoLongerSupported() throws Exception {
		// Expected to throw NotInChinaBillingSDKException, here with a null listener.
		MyBilling.setLoginListener(activity, null);
	}
}
