/*
 * Implements the wrapper contract with empty methods only. Nothing is billed, no exit is shown and
 * no callback is ever called. isMusicEnabled is the only method with a result, MUSIC_DISABLE.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.talrator.common.Consts;
import com.talrator.exceptions.NotInChinaBillingSDKException;

import java.util.HashMap;

public class BillingWrapperUnicomTV implements IBillingWrapper {

	@Override
	public void initializeApp(Activity activity) {
		
	}

	/**
	 * payCallback never receives a result from either doBilling form.
	 */
	@Override
	public void doBilling(Context context, String billingIndex,
			ChinaBillingPayCallback payCallback) {

	}

	@Override
	public void doBilling(Context context,boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {
	}
	
	@Override
	public int isMusicEnabled() {
		// Returns MUSIC_DISABLE, unlike the other wrappers without a music flag, which return
		// MUSIC_IGNORE.
		return Consts.MUSIC_DISABLE;
	}

	@Override
	public void exit(Context context) {

	}

	/**
	 * The callback is never called, and the same holds for the other two exit overloads.
	 */
	@Override
	public void exit(Context context, IChinaBillingExitCallBack callback) {

	}

	/**
	 * A silent no-op, whereas the Telecom and Unipay wrappers throw here.
	 */
	@Override
	public void exitApp() throws NotInChinaBillingSDKException {
	}

	@Override
	public void viewMoreGames(Context context){
	}
	
	@Override
	public void viewMoreGames(Context context, Consts.GameStore provider){}

	/**
	 * Billing points are discarded, because this class keeps no map.
	 */
	@Override
	public void setBillingPoints(HashMap<String, BillingPoint> billingPoints) {
		
	}

	@Override
	public void onPause(Context ctx) {
		// Not needed
	}

	@Override
	public void onResume(Context ctx) {
		// Not needed	
	}

	@Override
	public void exit(Context context, TalraTorExitCallback callback) {
	}
}
