/*
 * Common contract for the carrier billing wrappers: init, billing by index, music flag, exit
 * flows, more-games screens and lifecycle hooks. Billing points must be set with setBillingPoints
 * before doBilling can find them.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.talrator.common.Consts;
import com.talrator.exceptions.NotInChinaBillingSDKException;

import java.util.HashMap;

interface IBillingWrapper {
	
	void initializeApp(Activity activity);
	
	void doBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallback);
	
	void doBilling(Context context, boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback);
	
	int isMusicEnabled();
	
	void exitApp() throws NotInChinaBillingSDKException ;
	
	/**
	 * In the Telecom and Unipay wrappers this overload becomes a confirm that ends the process
	 * with System.exit(1).
	 */
	@Deprecated
	void exit(Context context);
	
	void exit(Context context, IChinaBillingExitCallBack callback);
	
	void exit(Context context, TalraTorExitCallback callback);
	
	void viewMoreGames(Context context);
	
	void viewMoreGames(Context context, Consts.GameStore provider);
	
	void setBillingPoints(HashMap<String, BillingPoint> billingPoints);
	
	void onPause(Context ctx);
	
	void onResume(Context ctx);
}
