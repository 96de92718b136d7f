package com.talrator.exceptions;

/**
 * Thrown where the operator's billing SDK has no such call.
 */
public class NotInChinaBillingSDKException extends Exception {

	public NotInChinaBillingSDKException(String message){
		super(message);
	}
}
