/*
 * Implements the billing wrapper contract on the Unipay SDK, reached through the
 * Utils.getInstances() singleton for init, payment and the more-games screen. The packaged type
 * for init comes from Settings unless the caller passes one. Payment works as in the other
 * wrappers: billing index to BillingPoint, then biller id to the SDK. There is no operator exit
 * screen, so both callback exit overloads always show the app's own confirm dialog, and exitApp
 * always throws.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.talrator.common.Consts;
import com.talrator.common.Log;
import com.talrator.common.Settings;
import com.talrator.exceptions.NotInChinaBillingSDKException;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

public class BillingWrapperChinaUnipay implements IBillingWrapper {

	/**
	 * Billing points keyed by billing index. The map is empty until setBillingPoints replaces it.
	 */
	private HashMap<String, BillingPoint> billingPoints = new HashMap<String, BillingPoint>();
	
	@Override
	public void initializeApp(Activity activity) {
		// Uses the packaged type from Settings. Call the two-argument overload directly to pass a
		// different one.
		initializeApp(activity, Settings.Instance.getUnicomPackagedType());
	}
	
	public void initializeApp(Activity activity, int packagedType){
		Log.i("MySDK Billing Java", "Going to initialize China Unicom Unipay Billing SDK with method call 'Utils.getInstances().initSDK(activity, " + packagedType + ");'" );
		Utils.getInstances().initSDK(activity, packagedType);	
	}

	@Override
	public void doBilling(Context context, String billingIndex,
			ChinaBillingPayCallback payCallback) {
		BillingPoint bp = billingPoints.get(billingIndex);
		
		// Unknown or null index: result code 2 is delivered synchronously, and the return skips
		// the SDK call.
		if(bp == null){
			String error = "Billing Point '" + billingIndex + "' is null. Please check Billing Point definitions.";
			Log.e("MySDK Billing Java", error);

			BillingResult result = new BillingResult();
			result.setBillingIndex(billingIndex);
			result.setResultCode(2);
			result.setDesc(error);
			payCallback.launchResultReceived(result);
			return;
		}
		
		// The Unipay listener turns the SDK's flag into the shared result codes for billingIndex.
		Utils.getInstances().pay(context, bp.getBillerId(), payCallback.getChinaUnipayCallback(billingIndex));
			
		
	}
	
	@Override
	public void doBilling(Context context,boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {
		// useSMS and isRepeated are dropped because this SDK takes no such options.
		doBilling(context, billingIndex, payCallback);
	}
	
	@Override
	public int isMusicEnabled() {
		// Always MUSIC_IGNORE, the same value as the Telecom wrapper.
		return Consts.MUSIC_IGNORE;
	}

	@Override
	public void exitApp() throws NotInChinaBillingSDKException {
		// Always throws, so callers must use an exit overload that takes a callback.
		throw new NotInChinaBillingSDKException("Unipay does not support exitApp(). Use 'exit (Context context, IChinaBillingExitCallBack callback)'.");
	}

	@Override
	public void exit(Context context) {
		Log.w("MySDK Billing Java", "Unipay doesn't support 'exit(Context context)'. Going to call 'exit (Context context, TalraTorExitCallback callback)' with a callback that exits app with no quarantee to destroy all Activities (System.exit(1);) on confirm.");
		// The substitute callback ends the process with status 1 on confirm and does nothing on
		// cancel.
		exit(context, new TalraTorExitCallback	(new ITalraTorExitCallbackListener() {
			@Override
			public void onConfirmExit() {
				System.exit(1);
			}

			@Override
			public void onCancelExit() {
			}
		}));
	}

	@Override
	public void exit(Context context, IChinaBillingExitCallBack callback) {
		
		// The setting only adds a log line. Either way execution falls through to the dialog, and
		// the caller's callback goes straight to it.
		if(Settings.Instance.showExitScreen())
			Log.i("MySDK Billing Java", "Per application settings, should show operator exit screen here. Unipay does not have operator exit screen.");

		try{
			// A non-Activity context fails this cast. The failure is only logged, so the callback
			// is never called.
			Activity activity = (Activity) context;
			StaticHelper.showMySDKExitConfirmDialog(activity, callback);
		}catch(Exception ex){
			Log.w("MySDK Billing Java", "Unable to launch confirm exit dialog. Please make sure parameter 'context' is current Activity.");
			ex.printStackTrace();
		}
	}

	@Override
	public void exit(Context context, TalraTorExitCallback callback) {
		// As above, the setting changes nothing but the log, and the dialog is always attempted.
		if(Settings.Instance.showExitScreen())
			Log.i("MySDK Billing Java", "Per application settings, should show operator exit screen here. Unipay does not have operator exit screen.");

		try{
			Activity activity = (Activity) context;
			StaticHelper.showMySDKExitConfirmDialog(activity, callback.getTalraTorCallback());
		}catch(Exception ex){
			Log.w("MySDK Billing Java", "Unable to launch confirm exit dialog. Please make sure parameter 'context' is current Activity.");
			ex.printStackTrace();
		}
	}


	@Override
	public void viewMoreGames(Context context){
		viewMoreGames(context, Consts.GameStore.Unicom);
	}
	
	@Override
	public void viewMoreGames(Context context, Consts.GameStore provider){
		// Only Unicom opens the more-games screen. Any other provider, null included, logs a
		// warning, because equals is called on the constant.
		if(Consts.GameStore.Unicom.equals(provider))
			Utils.getInstances().MoreGame(context);
		else
			Log.w("MySDK Billing Java", "Only Unicom games allowed in Unipay method 'viewMoreGames'");
    }

	@Override
	public void setBillingPoints(HashMap<String, BillingPoint> billingPoints) {
		this.billingPoints = billingPoints;
	}

	@Override
	public void onPause(Context ctx) {
		// Not needed
	}

	@Override
	public void onResume(Context ctx) {
		// Not needed	
	}
}
