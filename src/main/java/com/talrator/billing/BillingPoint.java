/*
 * A read-only pair of biller id and description; with no setters here, its fields are only set by
 * reflection.
 */
package com.talrator.billing;

/**
 * One billing point of the asset 'com_talrator_billing_ids.txt', filled by Gson.
 */
public class BillingPoint {

	private String billerId;
	private String description;

	public String getBillerId(){
		return billerId;
	}

	public String getDescription(){
		return description;
	}
}
