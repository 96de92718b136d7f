/*
 * Holds two unrelated jobs behind two constructors. The one-argument form decides whether an
 * update check is due and, if so, fetches the settings again, since they carry the update flag,
 * URL and size. The two-argument form shows the update dialog built from those settings.
 */
package com.talrator.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class Updater {

	/**
	 * Milliseconds per day; the L keeps the product in long arithmetic.
	 */
	private static final long DAY_MS = 24 * 60 * 60 * 1000L;

	/**
	 * The update check: when updates are checked and the interval (in days) has passed since the
	 * previous check, asks for the settings again; they carry the new version's flag, URL and size.
	 */
	public Updater(Activity act){
		Settings settings = Settings.Instance;
		long now = System.currentTimeMillis();
		// prev_update_check holds a millisecond timestamp as a string; a non-numeric value makes
		// Long.parseLong throw.
		long previous = Long.parseLong(settings.get(Settings.PREV_UPDATE_CHECK, Consts.DEFAULT_PREV_UPDATE_CHECK));
		// Example: an interval of 7 gives 7 × 86,400,000 = 604,800,000 ms; with previous at 0, any
		// current time passes the check.
		long interval = Long.parseLong(settings.get(Settings.UPDATE_CHECK_INTERVAL, Consts.DEFAULT_UPDATE_CHECK_INTERVAL)) * DAY_MS;

		if(Boolean.parseBoolean(settings.get(Settings.CHECK_FOR_UPDATES, Consts.DEFAULT_CHECK_FOR_UPDATES))
				&& now - previous >= interval && MyPhoneInfo.hasInternetConnection(act)){
			// Stamped before the request, so a failed fetch still waits a full interval before the
			// next try; the stamp reaches the phone only at the next saveToPhone.
			settings.set(Settings.PREV_UPDATE_CHECK, String.valueOf(now));
			new StartUp().getSettings(act);
		}
	}

	/**
	 * The update dialog: Yes opens the new version's URL, No calls the callback's onCancel.
	 */
	public Updater(final Activity act, final IUpdaterDialogCallback callback){
		final Settings settings = Settings.Instance;
		HashMap<String, String> texts = settings.getTexts();
		new AlertDialog.Builder(act)
			.setTitle(texts.get(Consts.TEXT_KEY_UPDATE_DIALOG_TITLE))
			.setMessage(texts.get(Consts.TEXT_KEY_UPDATE_DIALOG_TEXT) + settings.get(Settings.NEW_VERSION_SIZE, Consts.DEFAULT_NEW_VERSION_SIZE))
			.setPositiveButton(texts.get(Consts.TEXT_KEY_DIALOG_YES), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Yes only opens the URL and never calls the callback, so on this path the
					// caller gets no answer; ExitTest asserts that no exit answer follows.
					act.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(settings.get(Settings.NEW_VERSION_URL, Consts.DEFAULT_NEW_VERSION_URL))));
				}
			})
			.setNegativeButton(texts.get(Consts.TEXT_KEY_DIALOG_NO), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancel();
				}
			})
			.setCancelable(false)
			.show();
	}
}
