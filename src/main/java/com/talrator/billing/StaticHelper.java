/*
 * Shows the in-app exit confirm dialog and turns its two buttons into the listener's confirm and
 * cancel calls.
 */
package com.talrator.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrator.common.Consts;
import com.talrator.common.Settings;

import java.util.HashMap;

public class StaticHelper {

	/**
	 * The in-app exit confirm dialog, in the target location's language. Yes confirms, No cancels.
	 */
	public static void showMySDKExitConfirmDialog(Activity activity, final ITalraTorExitCallbackListener callback){
		HashMap<String, String> texts = Settings.Instance.getTexts();
		// The texts come from Settings.getTexts, so Settings.Instance must be set before this
		// runs. The dialog is not cancelable, so back or outside taps cannot dismiss it without an
		// answer, and every closing goes through exactly one of the two callbacks.
		new AlertDialog.Builder(activity)
			.setTitle(texts.get(Consts.TEXT_KEY_EXIT_DIALOG_TITLE))
			.setMessage(texts.get(Consts.TEXT_KEY_EXIT_DIALOG_TEXT))
			.setPositiveButton(texts.get(Consts.TEXT_KEY_DIALOG_YES), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton(texts.get(Consts.TEXT_KEY_DIALOG_NO), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			})
			.setCancelable(false)
			.show();
	}
}
