/*
 * Collects billing listeners and turns each SDK's payment callback into a BillingResult tagged
 * with the caller's billing index. It then hands that result to every listener. The three
 * get*Callback methods each return a fresh adapter for one payment. The wrappers also call
 * launchResultReceived directly to report billing points they cannot find. Result codes follow the
 * Telecom listener, which uses 1, 2 and 3 for success, failure and cancel. Unipay flags are mapped
 * onto these codes, and CMCC codes are passed through unchanged.
 */
package com.talrator.billing;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.talrator.common.Log;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.Map;

public class ChinaBillingPayCallback {
	/**
	 * The constructor adds its listener without a duplicate check; addListener skips any listener
	 * already present by equals. A null listener fails with NullPointerException when a result is
	 * dispatched.
	 */
	private ArrayList<IChinaBillingListener> listeners = new ArrayList<IChinaBillingListener>();
	public ChinaBillingPayCallback(IChinaBillingListener listener){
		listeners.add(listener);
	}
	
	
	public void addListener(IChinaBillingListener listener){
		addUniqueListener(listener);
	}
	
	private void addUniqueListener(IChinaBillingListener listener){
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	/**
	 * Listeners run in insertion order on the calling thread, and one that throws stops the rest.
	 * Being protected, this method is reachable from the wrappers in the same package.
	 */
	protected void launchResultReceived(BillingResult result){

		for(IChinaBillingListener listener : listeners)
			listener.onChinaBillingResult(result);
	}
	
	public EgamePayListener getTelecomCallback(final String billingIndex){
		return new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				Log.i("MySDK Billing Java", "Telecom returned Success");
				BillingResult result = new BillingResult();
				result.setBillingIndex(billingIndex);
				result.setResultCode(1);
				result.setDesc(params.get("toolsDesc"));
				
				Log.i("MySDK Billing Java", result.toJSON());
				
				launchResultReceived(result);
			}
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				Log.i("MySDK Billing Java", "Telecom returned Failed");
				BillingResult result = new BillingResult();
				result.setBillingIndex(billingIndex);
				result.setResultCode(2);
				// The SDK's error number is kept as a string in code, and resultCode stays 2.
				result.setCode(errorInt + "");
				result.setDesc(params.get("toolsDesc"));
				
				Log.i("MySDK Billing Java", result.toJSON());
				
				launchResultReceived(result);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				Log.i("MySDK Billing Java", "Telecom returned Cancel");
				BillingResult result = new BillingResult();
				result.setBillingIndex(billingIndex);
				result.setResultCode(3);
				result.setDesc(params.get("toolsDesc"));
				
				Log.i("MySDK Billing Java", result.toJSON());
				
				launchResultReceived(result);
			}
		};
	}
	
	public GameInterface.IPayCallback getChinaMobileCallback(final String billingIndex){
		return new GameInterface.IPayCallback() {
			// The SDK's own index string goes into code, while billingIndex stays the caller's
			// key.
			public void onResult(int code, String billingIndexCMCC, Object obj) {
				BillingResult result = new BillingResult();
				// GameInterface's result codes are passed on as they are.
				result.setResultCode(code);
				result.setBillingIndex(billingIndex);
				result.setReturningObject(obj);
				result.setCode(billingIndexCMCC);
				
				Log.i("MySDK Billing Java", "CMCC result: " + result.toJSON());
				
				launchResultReceived(result);
			}
		};
	}
	
	public Utils.UnipayPayResultListener getChinaUnipayCallback(final String billingIndex){
		return new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int flag, String desc) {
				int resultCode; 
				// For example, flag 9 gives resultCode 1, the code Telecom uses for success. Flag
				// 2 gives 2, and any unlisted flag, such as 4, gives 0.
				switch (flag) {
				case 1:
				case 9:
				case 15:
					resultCode = 1;
					break;
				case 2:
					resultCode = 2;
					break;
				case 3:
					resultCode = 3;
					break;
				default:
					resultCode = 0;
				}
				
				BillingResult result = new BillingResult();
				result.setBillingIndex(billingIndex);
				result.setResultCode(resultCode);
				result.setDesc(desc);
				result.setCode(paycode);
				
				Log.i("MySDK Billing Java", "Unicom result. Original flag: " + flag + ". Processed result: " + result.toJSON());
				
				launchResultReceived(result);
			}
		};
	}
	
}
