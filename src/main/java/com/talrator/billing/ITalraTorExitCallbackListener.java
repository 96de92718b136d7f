/*
 * The two answers an exit prompt can give: confirm or cancel.
 */
package com.talrator.billing;

public interface ITalraTorExitCallbackListener {

	void onConfirmExit();

	void onCancelExit();
}
