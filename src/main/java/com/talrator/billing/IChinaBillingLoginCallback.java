package com.talrator.billing;

/**
 * Only kept for the deprecated MyBilling.setLoginListener.
 */
@Deprecated
public interface IChinaBillingLoginCallback {
}
