/*
 * Callback through which a game receives each billing outcome as a BillingResult.
 */
package com.talrator.billing;

public interface IChinaBillingListener {

	void onChinaBillingResult(BillingResult result);
}
