/*
 * Picks one billing wrapper from the operator in Settings and forwards billing, exit, lifecycle
 * and store calls to it through static methods. initializeApp must run first: it creates or
 * updates Settings, sets actualBillingSDK, loads that operator's billing points from a JSON asset
 * and then calls the wrapper's own initializeApp. Every other method dereferences
 * actualBillingSDK, so calling one before initialization throws NullPointerException. The exit
 * methods save JSON-read settings and, when an update is pending and the context is an Activity,
 * show the Updater first and exit only from its cancel callback. The Unity methods turn billing
 * and exit results into UnitySendMessage calls.
 */
package com.talrator.billing;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrator.common.Consts;
import com.talrator.common.IUpdaterDialogCallback;
import com.talrator.common.Log;
import com.talrator.common.MyPhoneInfo;
import com.talrator.common.Settings;
import com.talrator.common.StartUp;
import com.talrator.common.Updater;
import com.talrator.exceptions.NotInChinaBillingSDKException;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

public class MyBilling {
	
	/**
	 * Set by initializeApp and replaced on every later call; all static methods and the deferred
	 * exit callbacks read it.
	 */
	private static IBillingWrapper actualBillingSDK;
	
	public static void initializeApp(Activity act, boolean enableLogging){
		
		// Set before initialization so that logging during setup already follows the flag.
		Log.LOG = enableLogging;
		initializeApp(act);
		
	}
	
	/*
	 * Loads the settings (or checks for updates when they already exist),
	 * then picks the billing SDK wrapper according to the operator.
	 */
	public static void initializeApp(Activity act){
		
		// With no Settings instance yet, one is built from the activity, and StartUp fetches
		// settings only when a connection exists; with existing settings, only Updater is
		// constructed.
		if(Settings.Instance == null){
			
			Log.w(Consts.MY_BILLING_LOG_TAG, "Please consider to upgrade your AndroidManifest.xml to meet newest TalraTor guidelines. Contact TalraTor support for more details.");
			
			new Settings(act);
			
			if (MyPhoneInfo.hasInternetConnection(act)) {
				new StartUp().getSettings(act);
			}
		} else{
			
			new Updater(act);
		}
		// Maps the operator to a wrapper. Example: None with target location unicom_smart_tv gives
		// BillingWrapperUnicomTV; None with taiwan or any other location, ChinaSpace, and the
		// default branch all give BillingWrapperNoBilling.
		switch(Settings.Instance.getOperator()){
		case ChinaMobile:
			actualBillingSDK = new BillingWrapperCMCC();
			break;
		case ChinaUnicom:
			actualBillingSDK = new BillingWrapperChinaUnipay();
			break;
		case ChinaTelecom: 
			actualBillingSDK = new BillingWrapperChinaTelecom();
			break;
		case ChinaSpace:
			Log.w(Consts.MY_BILLING_LOG_TAG, "SIM based Operator detection: Unsupported operator (China Space) selected. Billing disabled.");
			actualBillingSDK = new BillingWrapperNoBilling();
			break;
		case None:
			// The constant sits on the left of equals, so a null target location just fails the
			// match instead of throwing.
			if(Consts.TARGET_LOCATION_UNICOM_SMART_TV.equals(Settings.Instance.getTargetLocation())){
				actualBillingSDK = new BillingWrapperUnicomTV();
			}else if (Consts.TARGET_LOCATION_TAIWAN.equals(Settings.Instance.getTargetLocation())){
				Log.i(Consts.MY_BILLING_LOG_TAG, "SIM based Operator detection: No operator selected. Target location is Taiwan.");
				actualBillingSDK = new BillingWrapperNoBilling();
			}else{
				Log.w(Consts.MY_BILLING_LOG_TAG, "SIM based Operator detection: No operator selected. Billing disabled.");
				actualBillingSDK = new BillingWrapperNoBilling();
			}
			break;
		default:
			Log.w(Consts.MY_BILLING_LOG_TAG, "SIM based Operator detection: Unknown operator selected. Billing disabled.");
			actualBillingSDK = new BillingWrapperNoBilling();
			break;
		
		}
		
		//If billing is enabled, load the operator's billing points from the assets
		if(actualBillingSDK.getClass().getName().contains("BillingWrapperNoBilling") == false){
			
			// If opening or parsing the asset throws, this empty map remains, so the get below
			// returns null rather than throwing.
			HashMap<String,HashMap<String,BillingPoint>> billingObjects = new HashMap<String, HashMap<String,BillingPoint>>();
			try {
				// The asset is a JSON object keyed by operator name, each value an inner object
				// whose string keys map to BillingPoint.
				InputStream is = act.getAssets().open("com_talrator_billing_ids.txt");
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader( is));
				// The anonymous TypeToken subclass keeps the nested generic type, which Gson needs
				// to build the inner values as BillingPoint rather than generic maps.
				Type type = new TypeToken<HashMap<String,HashMap<String,BillingPoint>>>() {
				}.getType();
				Gson gson = new Gson();
				billingObjects = gson.fromJson(bufferReader, type);
				bufferReader.close();
			} catch (Exception e) {
				Log.e(Consts.MY_BILLING_LOG_TAG, "Error while reading file 'com_talrator_billing_ids.txt'");
				e.printStackTrace();
			}
			
			
			// Only the current operator's entries are passed: ChinaTelecom reads the
			// "ChinaTelecom" key, since the enum's toString is its constant name. A missing key
			// passes null.
			actualBillingSDK.setBillingPoints(billingObjects.get(Settings.Instance.getOperator().toString()));
			Log.i(Consts.MY_BILLING_LOG_TAG, "Operator toString: " + Settings.Instance.getOperator().toString());
			Log.i(Consts.MY_BILLING_LOG_TAG, "Billing Points: " + billingObjects.toString());
			
			
		}		
		
		// Runs for every wrapper, the no-billing one included, and only after billing points were
		// set.
		actualBillingSDK.initializeApp(act);
		
		//If settings were read from json, save them to the phone.
		if(Settings.Instance.isJsonRead()){
			
			Settings.Instance.saveToPhone(act);
			
		}
	}

	/**
	 * Legacy overload; the extra arguments are ignored.
	 */
	@Deprecated
	public static void initializeApp(Activity act, String gameName, String gameProvider, String serviceTel) throws NotInChinaBillingSDKException{

		initializeApp(act);

	}


	/*
	 *  Starts billing for the given billing point through the operator's billing SDK.
	 */
	public static void doBilling(Context context, String billingIndex, ChinaBillingPayCallback payCallBack){
		
		// The outcome reaches the caller through payCallBack; this method returns nothing of its
		// own.
		actualBillingSDK.doBilling(context, billingIndex, payCallBack);

	}
	
	/**
	 * Legacy overload; the SMS and repeat flags are ignored.
	 * */
	@Deprecated
	public static void doBilling(Context context, boolean shouldUseSMS,
			boolean isSingleBilling, String indexPoint, ChinaBillingPayCallback callback) {
		
		doBilling(context, indexPoint, callback);
		
	}
	
	
	/**
	 * Legacy method; starts billing for the given billing point again.
	 * */
	@Deprecated
	public static void retryBilling(Context context, String indexPoint,
			ChinaBillingPayCallback callback) throws NotInChinaBillingSDKException {
		
		doBilling(context, indexPoint, callback);

	}
	
	/**
     * Legacy method; starts billing for the given billing point again.
     * The SMS and repeat flags are ignored.
     * */
	@Deprecated
	 public static void retryBilling(Context context, boolean shouldUseSMS,
	   boolean isSingleBilling, String indexPoint, ChinaBillingPayCallback callback)
	   throws NotInChinaBillingSDKException {
	  
	  // Calls the wrapper directly, which has the same effect as going through doBilling.
	  actualBillingSDK.doBilling(context, indexPoint, callback);
	  
	}
	
	/*
	 * Returns the music state reported by the billing SDK.
	 */
	public static int isMusicEnabled(){
		
		return actualBillingSDK.isMusicEnabled();
		
	}
	
	/**
	 * Saves JSON-read settings, then checks for a pending update; the wrapper's exit runs at once
	 * only when no update is pending or the context is not an Activity, and otherwise only when
	 * the Updater dialog is cancelled.
	 */
	@Deprecated
	public static void exit(final Context context) {
		
		if(Settings.Instance.isJsonRead()){
			Settings.Instance.saveToPhone(context);
		}
		
		try{
			// A non-Activity context throws ClassCastException here; the catch logs it and the
			// code falls through to exit without the update check.
			Activity act = (Activity)context;
			
			if(Settings.Instance.isUpdateAvailable()){
				
				new Updater( act, new IUpdaterDialogCallback() {
					
					@Override
					public void onCancel() {
						// actualBillingSDK is read when the dialog is cancelled, not when exit was
						// called.
						actualBillingSDK.exit(context);
					}
				});
				// Returns without exiting; if the user never cancels the update dialog, the
				// wrapper's exit is never called.
				return;
			}
			
		} catch(Exception e){
			Log.w(Consts.MY_BILLING_LOG_TAG, "Could not convert Context to Activity. Skipped update check on exit.");
		}
		actualBillingSDK.exit(context);
		
	}

	/**
	 * Same flow as exit(Context), with callback forwarded to the wrapper's two-argument exit.
	 */
	@Deprecated
	public static void exit(final Context context, final IChinaBillingExitCallBack callback) {
		
		if(Settings.Instance.isJsonRead()){
			Settings.Instance.saveToPhone(context);
		}
		
		try{
			Activity act = (Activity)context;
			
			if(Settings.Instance.isUpdateAvailable()){
				
				new Updater( act, new IUpdaterDialogCallback() {
					
					@Override
					public void onCancel() {
						actualBillingSDK.exit(context, callback);
					}
				});
				return;
			}

		} catch(Exception e){
			Log.w(Consts.MY_BILLING_LOG_TAG, "Could not convert Context to Activity. Skipped update check on exit.");
		}
		actualBillingSDK.exit(context, callback);
		
	}
	
	
	/**
	 * Same save, update check and deferred exit as the deprecated overloads, with a
	 * TalraTorExitCallback forwarded to the wrapper.
	 */
	public static void exit(final Context context, final TalraTorExitCallback callback) {
		
		if(Settings.Instance.isJsonRead()){
			Settings.Instance.saveToPhone(context);
		}
		
		try{
			Activity act = (Activity)context;
			
			if(Settings.Instance.isUpdateAvailable()){
				
				new Updater( act, new IUpdaterDialogCallback() {
					
					@Override
					public void onCancel() {
						actualBillingSDK.exit(context, callback);
					}
				});
				return;
			}
		} catch(Exception e){
			Log.w(Consts.MY_BILLING_LOG_TAG, "Could not convert Context to Activity. Skipped update check on exit.");
		}
		actualBillingSDK.exit(context, callback);
		
	}
	
	/**
	 * No longer supported; always throws.
	 * */
	@Deprecated
	public static void setLoginListener(Context context,
			IChinaBillingLoginCallback callback) throws NotInChinaBillingSDKException {
	
		throw new NotInChinaBillingSDKException("Method 'setLoginListener' is no longer supported by any Operator.");
	}
	
	/**
	 * Asks the billing SDK to exit the app.
	 * */
	@Deprecated
	public static void exitApp() throws NotInChinaBillingSDKException {
		
		actualBillingSDK.exitApp();

	}
	
	/**
	 * Opens the billing SDK's more games page.
	 * */
	public static void viewMoreGames(Context context) {
		
		actualBillingSDK.viewMoreGames(context);
		
	}
	
	/**
	 * Opens the more games page of the given game store.
	 * */
	public static void viewMoreGames(Context context, Consts.GameStore store) {
		
		actualBillingSDK.viewMoreGames(context, store);
		
	}
	
	/**
	 * Developer should call this method at onPause.
	 * */
	public static void onPause(Context ctx) {

		actualBillingSDK.onPause(ctx);
		
	}
	
	/**
	 * Developer should call this method at onResume.
	 * */
	public static void onResume(Context ctx) {

		actualBillingSDK.onResume(ctx);
		
	}
	
	//Wrapper functions to Unity
	
	public static void doBillingUnity(final Context context, String billingIndex, final String gameObject, final String callback)
	{
		// Turns each BillingResult into its JSON form and sends it to the given Unity object and
		// method.
		IChinaBillingListener listener = new IChinaBillingListener()
		{
			@Override
			public void onChinaBillingResult(final BillingResult result)
			{
				Activity act = (Activity)context;
				// A null context casts to null and takes the else branch, sending from the
				// callback's own thread; an Activity posts the send to its UI thread.
				if (act != null)
					act.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								UnityPlayer.UnitySendMessage(gameObject, callback, result.toJSON());
							}
						});
				else
					UnityPlayer.UnitySendMessage(gameObject, callback, result.toJSON());
			}
		};
		
		// Wraps the listener in the pay callback type the wrappers accept.
		ChinaBillingPayCallback payCallback = new ChinaBillingPayCallback(listener);
		actualBillingSDK.doBilling(context, billingIndex, payCallback);
	}
	
	/**
	 * Sends "1" on confirm and "0" on cancel to the given Unity object and method, through the UI
	 * thread when the context is an Activity.
	 */
	public static void exitUnity(final Context context, final String gameObject, final String callback)
	{
		ITalraTorExitCallbackListener listener = new ITalraTorExitCallbackListener()
		{
			@Override
			public void onConfirmExit()
			{
				Activity act = (Activity)context;
				if (act != null)
					act.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								UnityPlayer.UnitySendMessage(gameObject, callback, "1");
							}
						});
				else
					UnityPlayer.UnitySendMessage(gameObject, callback, "1");
			}
			
			@Override
			public void onCancelExit()
			{
				Activity act = (Activity)context;
				if (act != null)
					act.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								UnityPlayer.UnitySendMessage(gameObject, callback, "0");
							}
						});
				else
					UnityPlayer.UnitySendMessage(gameObject, callback, "0");
			}
		};
		
		TalraTorExitCallback exitCallback = new TalraTorExitCallback(listener);
		// Goes straight to the wrapper, so unlike exit(Context, TalraTorExitCallback) it skips
		// saving settings and the update check.
		actualBillingSDK.exit(context, exitCallback);
	}
}
