/*
 * Carries one billing outcome to listeners and turns it into JSON with Gson; the fields are
 * write-only here, so toJSON is the only way their values leave the object.
 */
package com.talrator.billing;

import com.google.gson.Gson;

/**
 * Result codes are 1 success, 2 failure and 3 cancel; Unipay gives 0 for any other flag.
 */
public class BillingResult {

	private String billingIndex;
	private int resultCode;
	private String desc;
	private String code;
	private Object returningObject;

	public void setBillingIndex(String billingIndex){
		this.billingIndex = billingIndex;
	}

	public void setResultCode(int resultCode){
		this.resultCode = resultCode;
	}

	public void setDesc(String desc){
		this.desc = desc;
	}

	public void setCode(String code){
		this.code = code;
	}

	public void setReturningObject(Object returningObject){
		this.returningObject = returningObject;
	}

	public String toJSON(){
		// Gson writes the fields under their Java names in declaration order and leaves out null
		// ones, so PayTest sees billingIndex first, then resultCode.
		return new Gson().toJson(this);
	}
}
