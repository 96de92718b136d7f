/*
 * Implements the billing wrapper contract on top of the GameInterface SDK. setBillingPoints
 * supplies a map from billing index to BillingPoint, and doBilling looks the index up in it. A
 * missing index is reported straight to the pay callback and the SDK is not called; a known index
 * goes to the SDK, whose answer comes back through the callback. Each exit overload checks
 * Settings.showExitScreen to choose between the SDK exit screen and the app's own confirm dialog.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.talrator.common.Consts;
import com.talrator.common.Log;
import com.talrator.common.Settings;
import com.talrator.exceptions.NotInChinaBillingSDKException;

import java.util.HashMap;

class BillingWrapperCMCC implements IBillingWrapper {

	/**
	 * Starts empty, so until setBillingPoints is called every doBilling reports its index as
	 * missing.
	 */
	private HashMap<String, BillingPoint> billingPoints = new HashMap<String, BillingPoint>();
	
	
	@Override
	public void initializeApp(Activity activity) {
		Log.i("MySDK Billing Java", "Starting to initialize CMCC SDK.");
		// Any exception from the SDK is caught and handed to ExceptionHandler, so initializeApp
		// itself returns normally.
		try{
			GameInterface.initializeApp(activity);
			Log.i("MySDK Billing Java", "CMCC SDK initialized");
		} catch (Exception ex)
		{
			Log.w("MySDK Billing Java", "CMCC SDK initialization failed." );
			ExceptionHandler.HandleException(BillingWrapperCMCC.class.getName(), "initializeApp", ex, true);
		}
		
	}

	@Override
	public void doBilling(Context context, String billingIndex,
			ChinaBillingPayCallback payCallback) {
		// The short form passes true for both useSMS and isRepeated.
		doBilling(context, true, true, billingIndex, payCallback);

	}
	
	@Override
	public void doBilling(Context context,boolean useSMS, boolean isRepeated, String billingIndex, ChinaBillingPayCallback payCallback) {
		BillingPoint bp = billingPoints.get(billingIndex);
		
		// A missing index, or a null one, gives bp == null here. The failure is then delivered
		// synchronously with result code 2, and the SDK is never contacted.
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
			// The SDK receives the biller id rather than the billing index. The callback built for
			// billingIndex tags the SDK's answer with the caller's own key.
			GameInterface.doBilling(context, useSMS, isRepeated, bp.getBillerId(),
					null, payCallback.getChinaMobileCallback(billingIndex));
		}
	}

	@Override
	public int isMusicEnabled(){
		boolean music = GameInterface.isMusicEnabled(); 
		
		// Returns MUSIC_IGNORE when the opening screen is off. Otherwise it returns MUSIC_ENABLE or
		// MUSIC_DISABLE from GameInterface's music flag.
		if(!Settings.Instance.showOpeningScreen())
			return Consts.MUSIC_IGNORE;
		
		if(music)
			return Consts.MUSIC_ENABLE;
		else
			return Consts.MUSIC_DISABLE;
	}
	
	@Override
	public void exit(Context context){
		// With the exit screen off, exitApp runs at once, with no confirmation.
		if(Settings.Instance.showExitScreen())
			GameInterface.exit(context);
		else{
			GameInterface.exitApp();
		}
	}
	
	@Override
	public void exit(Context context, IChinaBillingExitCallBack callback){
		// With the exit screen off, a context that is not an Activity fails the cast below. The
		// catch only logs it, so no dialog appears and the callback is never called.
		if(Settings.Instance.showExitScreen())
			GameInterface.exit(context, callback);
		else{
			try{
				Activity activity = (Activity) context;
				StaticHelper.showMySDKExitConfirmDialog(activity, callback);
			}catch(Exception ex){
				Log.w("MySDK Billing Java", "Unable to launch confirm exit dialog. Please make sure parameter 'context' is current Activity.");
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public void exit(Context context, TalraTorExitCallback callback){
		// Same choice as above, but TalraTorExitCallback supplies the SDK-side callback for the
		// exit screen and its own listener for the dialog.
		if(Settings.Instance.showExitScreen())
			GameInterface.exit(context, callback.getChinaMobileCallback());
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
	public void exitApp() throws NotInChinaBillingSDKException{
		GameInterface.exitApp();
	}
	
	@Override
	public void viewMoreGames(Context context){
		viewMoreGames(context, Consts.GameStore.CMCC);
	}
	
	@Override
	public void viewMoreGames(Context context, Consts.GameStore provider){
    	
    	// Only CMCC is handled; any other store just logs a warning. A null provider throws
    	// NullPointerException at the switch.
    	switch(provider){
    	case CMCC:
    		GameInterface.viewMoreGames(context);
    		break;
    	default:
    		Log.w("MySDK Billing Java", "Calling viewMoreGames with unsupported Game Store " + provider.toString());
    	}
    }

	@Override
	public void setBillingPoints(HashMap<String, BillingPoint> billingPoints) {
		// Keeps the caller's map itself, so later changes to it are seen by doBilling. A null map
		// makes the next doBilling throw on get.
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
