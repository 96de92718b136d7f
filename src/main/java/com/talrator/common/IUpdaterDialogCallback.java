/*
 * Callback for the update dialog's No button, so the caller can carry on.
 */
package com.talrator.common;

public interface IUpdaterDialogCallback {

	/**
	 * Called when the user declines the update.
	 */
	void onCancel();
}
