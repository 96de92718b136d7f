/*
 * Implements the wrapper contract with no billing at all. Init only logs, and isMusicEnabled
 * returns MUSIC_IGNORE. Every other method is empty, except exit with a TalraTorExitCallback,
 * which shows the app's own confirm dialog.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.talrator.common.Consts;
import com.talrator.common.Log;
import com.talrator.exceptions.NotInChinaBillingSDKException;

import java.util.HashMap;

public class BillingWrapperNoBilling implements IBillingWrapper {

	@Override
	public void initializeApp(Activity activity) {
		Log.i("MySDK Billing Java","Initializing No Billing");
	}

	/**
	 * Nothing is billed, and payCallback never receives a result for either doBilling form.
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
		// Returns MUSIC_IGNORE, matching the Telecom and Unipay wrappers.
		return Consts.MUSIC_IGNORE;
	}

	/**
	 * This and the IChinaBillingExitCallBack overload do nothing and never call back. Only the
	 * TalraTorExitCallback overload below shows a dialog.
	 */
	@Override
	public void exit(Context context) {}

	@Override
	public void exit(Context context, IChinaBillingExitCallBack callback) {}

	@Override
	public void exit(Context context, TalraTorExitCallback callback) {
		try{
			// A non-Activity context fails this cast. The failure is only logged.
			Activity activity = (Activity) context;
			StaticHelper.showMySDKExitConfirmDialog(activity, callback.getTalraTorCallback());
		}catch(Exception ex){
			Log.w("MySDK Billing Java", "Unable to launch confirm exit dialog. Please make sure parameter 'context' is current Activity.");
			ex.printStackTrace();
		}
	}
	
	/**
	 * A silent no-op, whereas the Telecom and Unipay wrappers throw here.
	 */
	@Override
	public void exitApp() throws NotInChinaBillingSDKException {}

	@Override
	public void viewMoreGames(Context context){}
	
	@Override
	public void viewMoreGames(Context context, Consts.GameStore provider){}

	/**
	 * Billing points are discarded, because this class keeps no map.
	 */
	@Override
	public void setBillingPoints(HashMap<String, BillingPoint> billingPoints) {}

	@Override
	public void onPause(Context ctx) {}

	@Override
	public void onResume(Context ctx) {}
}
