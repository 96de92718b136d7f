/*
 * Implements the billing wrapper contract with the Egame SDKs. EgamePay handles init and payment,
 * CheckTool shows the exit screen, and EgameAgent receives pause and resume. doBilling turns a
 * billing index into an alias-and-description parameter map for EgamePay. exitApp always throws.
 * exit(Context) builds a substitute TalraTorExitCallback whose confirm calls System.exit(1) and
 * passes it to the TalraTorExitCallback overload. exit(Context, IChinaBillingExitCallBack) does
 * the same when the exit screen is on. The TalraTorExitCallback overload then picks the CheckTool
 * screen or the app's dialog.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import com.talrator.common.Consts;
import com.talrator.common.Log;
import com.talrator.common.Settings;
import com.talrator.exceptions.NotInChinaBillingSDKException;

import java.util.HashMap;

public class BillingWrapperChinaTelecom implements IBillingWrapper {

	/**
	 * Billing points keyed by billing index. The map is empty until setBillingPoints replaces it.
	 */
	private HashMap<String, BillingPoint> billingPoints = new HashMap<String, BillingPoint>();

	@Override
	public void initializeApp(Activity activity) {
		Log.i("MySDK Billing Java", "Initializing China Telecom Billing");
		EgamePay.init(activity);
	}

	@Override
	public void doBilling(Context context, String billingIndex,
			ChinaBillingPayCallback payCallback) {
		BillingPoint bp = billingPoints.get(billingIndex);
		
		// Unknown or null index: result code 2 goes synchronously to every listener, and EgamePay
		// is not called.
		if(bp == null){
			String error = "Billing Point '" + billingIndex + "' is null. Please check Billing Point definitions.";
			Log.e("MySDK Billing Java", error);
			
			BillingResult result = new BillingResult();
			result.setBillingIndex(billingIndex);
			result.setResultCode(2);
			result.setDesc(error);
			payCallback.launchResultReceived(result);
		}
		else{

			// toolsAlias carries the biller id and toolsDesc the description. The Telecom listener
			// in ChinaBillingPayCallback reads toolsDesc from the map it is handed.
			HashMap<String, String> payParams = new HashMap<String, String>();
			payParams.put("toolsAlias", bp.getBillerId());
			payParams.put("toolsDesc", bp.getDescription());
			Log.i("MySDK Billing Java", "Calling Telecom billing with id " + bp.getBillerId() + " and description " + bp.getDescription());
			EgamePay.pay(context, payParams, payCallback.getTelecomCallback(billingIndex));
		}
	}

	
	@Override
	public void doBilling(Context context,boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {
		// useSMS and isRepeated are dropped because this SDK takes no such options.
		doBilling(context, billingIndex, payCallback);
	}

	@Override
	public int isMusicEnabled() {
		// Always MUSIC_IGNORE, the value the CMCC wrapper returns when the opening screen is off.
		return Consts.MUSIC_IGNORE;
	}

	@Override
	public void exitApp() throws NotInChinaBillingSDKException {
		// Always throws, so callers must use an exit overload that takes a callback.
		throw new NotInChinaBillingSDKException("Telecom does not support exitApp(). Use 'exit (Context context, IChinaBillingExitCallBack callback)'.");
	}

	@Override
	public void exit(Context context) {
		Log.w("MySDK Billing Java", "Telecom doesn't support 'exit(Context context)'. Going to call 'exit (Context context, TalraTorExitCallback callback)' with a callback that exits app with no quarantee to destroy all Activities (System.exit(1);) on confirm.");
		// On confirm the listener ends the process with status 1, and on cancel it does nothing.
		// The overload it is passed to decides which screen asks the user.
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
		
		// In this branch the caller's IChinaBillingExitCallBack is not passed on; a substitute
		// that exits on confirm is used instead. Only with the exit screen off does the caller's
		// callback reach the dialog.
		if(Settings.Instance.showExitScreen()){
			Log.e("MySDK Billing Java", "Telecom doesn't support exit(Context context, IChinaBillingExitCallBack callback). Please use exit(Context context, TalraTorExitCallback callback)");
			Log.w("MySDK Billing Java", "Going to create dummy TalraTorExitCallback and call exit(Context context, TalraTorExitCallback callback).");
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
		else{
			try{
				// A non-Activity context fails this cast. The failure is only logged, and no
				// dialog appears.
				Activity activity = (Activity) context;
				StaticHelper.showMySDKExitConfirmDialog(activity, callback);
			}catch(Exception ex){
				Log.w("MySDK Billing Java", "Unable to launch confirm exit dialog. Please make sure parameter 'context' is current Activity.");
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void exit(Context context, TalraTorExitCallback callback) {
		if(Settings.Instance.showExitScreen()){
			// CheckTool shows the exit screen and reports the user's choice through the
			// Telecom-side callback.
			CheckTool.exit(context, callback.getTelecomExitCallback());	
		}
		else{
			try{
				Activity activity = (Activity) context;
				StaticHelper.showMySDKExitConfirmDialog(activity, callback.getTalraTorCallback());
			}catch(Exception ex){
				Log.w("MySDK Billing Java", "Unable to launch confirm exit dialog. Please make sure parameter 'context' is current Activity.");
				ex.printStackTrace();
			}
		}
	}


	@Override
	public void viewMoreGames(Context context){
		viewMoreGames(context, Consts.GameStore.Telecom);
	}
	
	@Override
	public void viewMoreGames(Context context, Consts.GameStore provider){
		// Only the Telecom store opens a browser view of the store site. Any other provider, null
		// included, does nothing, because equals is called on the constant.
		if(Consts.GameStore.Telecom.equals(provider)){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("http://www.play.cn"));
			context.startActivity(browserIntent);
		}
    }

	@Override
	public void setBillingPoints(HashMap<String, BillingPoint> billingPoints) {
		this.billingPoints = billingPoints;
	}

	@Override
	public void onPause(Context ctx) {
		// Forwarded to EgameAgent, so hosts must relay their Activity pause and resume here.
		EgameAgent.onPause(ctx);
	}

	@Override
	public void onResume(Context ctx) {
		EgameAgent.onResume(ctx);	
	}
}
