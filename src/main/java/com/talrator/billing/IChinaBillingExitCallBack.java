package com.talrator.billing;

import cn.cmgame.billing.api.GameInterface;

/**
 * Handed to China Mobile's exit screen as it is, and to the in-app confirm dialog.
 */
public interface IChinaBillingExitCallBack extends GameInterface.GameExitCallback, ITalraTorExitCallbackListener {
}
