/*
 * Shared constants for the billing and common packages: log tags, settings defaults, event URLs,
 * operator and screen enums, code-to-operator maps, per-location default operators, localized
 * dialog texts and int codes for login and music states. Static blocks run in source order at
 * class load to fill the maps, so by the time any field is read they are complete. Fields without
 * a visibility modifier are package-private and visible only within com.talrator.common.
 */
package com.talrator.common;

import java.util.HashMap;

public class Consts {

	public static final String MY_BILLING_LOG_TAG = "MySDK Billing Java";
	public static final String LOG_TAG_MY_SERVICES = "MySDK Services Java";
	final static String LOG_TAG_MY_COMMONS = "MySDK Common Java";
	
	final static String TALRATOR_PREFIX = "com.talrator.";
	final static String ANDROIDMANIFEST_SETTINGS = "com_talrator_mysdk_settings";
	
	final static String EVENTS_URL_ACTIVATE = "event/settings";
	final static String EVENTS_URL_ERROR = "event/sdkerror";
	
	/**
	 * Every default here is a String, flags and numbers included, such as "false" and "7".
	 */
	final static String DEFAULT_APP_ID = "";
	final static String DEFAULT_CHANNEL_ID = "";
	final static String DEFAULT_INSTALLATION_ID = "";
	final static String DEFAULT_VENDOR_ID = "";
	final static String DEFAULT_TARGET_LOCATION = "test";
	final static String DEFAULT_IS_ACTIVATED = "0";
	final static String DEFAULT_JSON_READ_FLAG = "false";
	final static String DEFAULT_APP_VERSION = "";
	final static String DEFAULT_GAME_ACTIVITY = "com.talrator.common.MyGameMainActivityNotSetActivity";
	final static String DEFAULT_UPDATE_CHECK_INTERVAL = "7";
	final static String DEFAULT_CHECK_FOR_UPDATES = "false"; 
	final static String DEFAULT_PREV_UPDATE_CHECK = "0"; 
	final static String DEFAULT_NEW_VERSION_URL = ""; 
	final static String DEFAULT_NEW_VERSION_IMAGE = ""; 
	final static String DEFAULT_NEW_VERSION_SIZE = "Unknown"; 
	final static String DEFAULT_IS_NEW_VERSION_AVAILABLE = "false";
	final static String DEFAULT_UNICOM_PACKAGED_TYPE = "0";
	final static String DEFAULT_IS_EVALUATION_VERSION = "false";
	final static String DEFAULT_EVALUATION_EXPIRED = "false";
	final static String DEFAULT_EVALUATION_VERSION_ACTIVITY = "com.talrator.common.EvaluateVersionActivity";
	final static String DEFAULT_SPLASH_TIME_OUT = "2000";
	final static String DEFAULT_SEND_EXCEPTIONS = "true";
	final static String DEFAULT_SHOW_OPERATOR_CLOSE_SCREEN = "true";
	
	final static String EVENTS_BASE_URL_TEST = "http://events.test.example/"; //Test URL
	final static String EVENTS_BASE_URL_PRODUCTION_CHINA = "http://services.example/";
	final static String EVENTS_BASE_URL_PRODUCTION_TAIWAN = "http://services.example/";
	
	/**
	 * Public, unlike the other default strings, so code outside this package can read it.
	 */
	public final static String DEFAULT_FORCE_OPERATOR = "";
	
	/**
	 * Evaluates to "None", since Operators does not override toString.
	 */
	static final String DEFAULT_OPERATOR = Operators.None.toString();
	
	/**
	 * Evaluates to "-1", the value of OperatorScreens.Default.
	 */
	static final String DEFAULT_SCREENS = OperatorScreens.Default.getStringVal();
	
	/**
	 * Each operator carries the class name of its opening screen, returned by getOpeningScreen;
	 * None and ChinaUnicom share the same one.
	 */
	public enum Operators{
		
		None("com.talrator.common.MySplashScreen"),
		ChinaMobile("cn.cmgame.billing.api.GameOpenActivity"),
		ChinaUnicom("com.talrator.common.MySplashScreen"),
		ChinaTelecom("com.talrator.common.TelecomSplash"),
		ChinaSpace("ChinaSpaceOpeningScreen");
		
		private String openingScreen;
		
		private Operators(String openingScreen){
			this.openingScreen = openingScreen;
		}
		
		public String getOpeningScreen(){
			return openingScreen;
		}
	}
	
	/**
	 * String codes for which operator screens to show; getStringVal returns "-1", "0" or "1".
	 */
	public enum OperatorScreens{
		
		Default("-1"),
		None("0"),
		OpenAndExit("1");
		
		private String stringVal;
		
		private OperatorScreens(String val){
			stringVal = val;
		}
		
		public String getStringVal(){
			return stringVal;
		}
		
	}
	
	/**
	 * Target location values; MyBilling compares the Settings target location against them, and
	 * they are the keys of DEFAULT_OPERATORS.
	 */
	public static final String TARGET_LOCATION_CHINA = "china_main";
	public static final String TARGET_LOCATION_TAIWAN = "taiwan";
	public static final String TARGET_LOCATION_TEST = "test";
	public static final String TARGET_LOCATION_UNICOM_SMART_TV = "unicom_smart_tv";
	
	public static final long WAIT_TIME_FOR_OLD_UPDATER = 5000;
	
	/**
	 * Stores passed to MyBilling.viewMoreGames(Context, GameStore).
	 */
	public enum GameStore {
		
		CMCC,
		
		Unicom,
		
		Telecom,

	}
	
	//Operator codes (HNI) mapped to operators
	public static HashMap<String, Operators> DEFAULT_HNIS_CHINA 	= new HashMap<String, Operators>();
	
	/**
	 * Null, so the static block adds nothing from it to the test map.
	 */
	public final static HashMap<String, Operators> DEFAULT_HNIS_TAIWAN	= null;
	/**
	 * Filled in the static block with every China entry, plus the Taiwan entries whenever that map
	 * is non-null.
	 */
	public final static HashMap<String, Operators> DEFAULT_HNIS_TEST 	= new HashMap<String, Operators>();
	
	static{
		
		// Each operator is registered under a four-character and a five-character key: "4607" and
		// "46007" both map to ChinaMobile, so either form finds it. That gives sixteen entries:
		// six ChinaMobile, two ChinaSpace and four each for ChinaTelecom and ChinaUnicom.
		DEFAULT_HNIS_CHINA.put("4607", Operators.ChinaMobile);	//China Mobile	
		DEFAULT_HNIS_CHINA.put("46007", Operators.ChinaMobile);	//China Mobile	
		DEFAULT_HNIS_CHINA.put("4602", Operators.ChinaMobile);	//China Mobile
		DEFAULT_HNIS_CHINA.put("46002", Operators.ChinaMobile);	//China Mobile
		DEFAULT_HNIS_CHINA.put("4600", Operators.ChinaMobile);	//China Mobile	
		DEFAULT_HNIS_CHINA.put("46000", Operators.ChinaMobile);	//China Mobile	
		DEFAULT_HNIS_CHINA.put("4604", Operators.ChinaSpace);	//China Space
		DEFAULT_HNIS_CHINA.put("46004", Operators.ChinaSpace);	//China Space	
		DEFAULT_HNIS_CHINA.put("4605", Operators.ChinaTelecom);	//China Telecom
		DEFAULT_HNIS_CHINA.put("46005", Operators.ChinaTelecom);	//China Telecom
		DEFAULT_HNIS_CHINA.put("4603", Operators.ChinaTelecom);	//China Telecom
		DEFAULT_HNIS_CHINA.put("46003", Operators.ChinaTelecom);	//China Telecom
		DEFAULT_HNIS_CHINA.put("4606", Operators.ChinaUnicom);	//China Unicom
		DEFAULT_HNIS_CHINA.put("46006", Operators.ChinaUnicom);	//China Unicom
		DEFAULT_HNIS_CHINA.put("4601", Operators.ChinaUnicom);	//China Unicom
		DEFAULT_HNIS_CHINA.put("46001", Operators.ChinaUnicom);	//China Unicom	
		
		// Runs after the puts above in the same block, so the test map receives all sixteen China
		// entries.
		if(DEFAULT_HNIS_CHINA != null){
			DEFAULT_HNIS_TEST.putAll(DEFAULT_HNIS_CHINA);
		}
		if(DEFAULT_HNIS_TAIWAN != null){
			DEFAULT_HNIS_TEST.putAll(DEFAULT_HNIS_TAIWAN);		
		}
		
	}
	
	public final static String HNI_CHECK_DATE = "2014-10-01";
	
	
	/**
	 * china_main and test map to ChinaMobile, while taiwan and unicom_smart_tv map to None; with
	 * None, MyBilling's switch tells those two apart by target location.
	 */
	public final static HashMap<String, Operators> DEFAULT_OPERATORS = new HashMap<String, Consts.Operators>();
	
	static{
		
	  DEFAULT_OPERATORS.put(TARGET_LOCATION_CHINA, Operators.ChinaMobile);
	  DEFAULT_OPERATORS.put(TARGET_LOCATION_TAIWAN, Operators.None);
	  DEFAULT_OPERATORS.put(TARGET_LOCATION_TEST, Operators.ChinaMobile);
	  DEFAULT_OPERATORS.put(TARGET_LOCATION_UNICOM_SMART_TV, Operators.None);
	  
	}
	
	public final static float SPLASH_IMAGE_MARGIN_DP = 100;

	/**
	 * Keys shared by the three text maps below; each map holds exactly these ten keys.
	 */
	public static final String TEXT_KEY_UPDATE_DIALOG_TITLE = "update_dialog_title";
	public static final String TEXT_KEY_UPDATE_DIALOG_TEXT = "update_dialog_text";
	public static final String TEXT_KEY_UPDATE_ERROR_DIALOG_TITLE = "update_error_dialog_title";
	public static final String TEXT_KEY_UPDATE_ERROR_DIALOG_TEXT = "update_error_dialog_text";
	public static final String TEXT_KEY_EXIT_DIALOG_TITLE = "exit_dialog_title";
	public static final String TEXT_KEY_EXIT_DIALOG_TEXT = "exit_dialog_text";
	public static final String TEXT_KEY_DIALOG_YES = "dialog_yes";
	public static final String TEXT_KEY_DIALOG_NO = "dialog_no";
	public static final String TEXT_KEY_DIALOG_OK = "dialog_ok";
	public static final String TEXT_KEY_DIALOG_CANCEL = "dialog_cancel";
	
	

	   /**
	    * Dialog texts keyed by TEXT_KEY_*; a get with any other key returns null.
	    */
	   public static final HashMap<String, String> TEXTS_CHINA = new HashMap<String, String>();
	   	
	static{
		TEXTS_CHINA.put(TEXT_KEY_UPDATE_DIALOG_TITLE, "更新下载");
		TEXTS_CHINA.put(TEXT_KEY_UPDATE_DIALOG_TEXT, "本游戏已有新版本，是否下载？文件大小：");
		TEXTS_CHINA.put(TEXT_KEY_UPDATE_ERROR_DIALOG_TITLE, "游戏更新出错");
		TEXTS_CHINA.put(TEXT_KEY_UPDATE_ERROR_DIALOG_TEXT, "更新失败，稍后游戏会请您再更新一次。");
		TEXTS_CHINA.put(TEXT_KEY_EXIT_DIALOG_TITLE, "退出游戏");
		TEXTS_CHINA.put(TEXT_KEY_EXIT_DIALOG_TEXT, "确定要退出游戏？");
		
		TEXTS_CHINA.put(TEXT_KEY_DIALOG_YES, "是");
		TEXTS_CHINA.put(TEXT_KEY_DIALOG_NO, "否");
		TEXTS_CHINA.put(TEXT_KEY_DIALOG_OK, "确定");
		TEXTS_CHINA.put(TEXT_KEY_DIALOG_CANCEL, "取消");
		
	}
	
	/**
	 * Same ten keys as TEXTS_CHINA, with their own values.
	 */
	public static final HashMap<String, String> TEXTS_TAIWAN = new HashMap<String, String>();
	   	
	static{
		TEXTS_TAIWAN.put(TEXT_KEY_UPDATE_DIALOG_TITLE, "下載新版本");
		TEXTS_TAIWAN.put(TEXT_KEY_UPDATE_DIALOG_TEXT, "本遊戲已有新版本，是否下載？大小:");
		
		TEXTS_TAIWAN.put(TEXT_KEY_UPDATE_ERROR_DIALOG_TITLE, "軟體更新錯誤");
		TEXTS_TAIWAN.put(TEXT_KEY_UPDATE_ERROR_DIALOG_TEXT, "目前無法更新軟體，稍後遊戲會請您再更新一次");
		
		TEXTS_TAIWAN.put(TEXT_KEY_EXIT_DIALOG_TITLE, "退出遊戲");
		TEXTS_TAIWAN.put(TEXT_KEY_EXIT_DIALOG_TEXT, "確定要退出遊戲嗎？");
		
		TEXTS_TAIWAN.put(TEXT_KEY_DIALOG_YES, "是");
		TEXTS_TAIWAN.put(TEXT_KEY_DIALOG_NO, "否");
		TEXTS_TAIWAN.put(TEXT_KEY_DIALOG_OK, "確定");
		TEXTS_TAIWAN.put(TEXT_KEY_DIALOG_CANCEL, "取消");
		
	}
	
	/**
	 * English values for the same ten keys.
	 */
	public static final HashMap<String, String> TEXTS_ENGLISH = new HashMap<String, String>();
   	
	static{
		TEXTS_ENGLISH.put(TEXT_KEY_UPDATE_DIALOG_TITLE, "New Update Available");
		TEXTS_ENGLISH.put(TEXT_KEY_UPDATE_DIALOG_TEXT, "Would you like to update game？Download size: ");
		TEXTS_ENGLISH.put(TEXT_KEY_UPDATE_ERROR_DIALOG_TITLE, "Error While Updating");
		TEXTS_ENGLISH.put(TEXT_KEY_UPDATE_ERROR_DIALOG_TEXT, "Update failed. Game will ask you to update later.");
		TEXTS_ENGLISH.put(TEXT_KEY_EXIT_DIALOG_TITLE, "Quit Game");
		TEXTS_ENGLISH.put(TEXT_KEY_EXIT_DIALOG_TEXT, "Are you sure you want to quit game?");
		
		TEXTS_ENGLISH.put(TEXT_KEY_DIALOG_YES, "Yes");
		TEXTS_ENGLISH.put(TEXT_KEY_DIALOG_NO, "No");
		TEXTS_ENGLISH.put(TEXT_KEY_DIALOG_OK, "OK");
		TEXTS_ENGLISH.put(TEXT_KEY_DIALOG_CANCEL, "Cancel");
		
	}
   	
   	
	//Operator state options
	public static final int LOGIN_SUCCESS_IMPLICIT = 1;
	/**
	 * Each failure code repeats its success digit: implicit 1 fails as 11 and explicit 2 as 22,
	 * while 0 stands for an unknown state.
	 */
	public static final int LOGIN_FAILED_IMPLICIT = 11;
	public static final int LOGIN_SUCCESS_EXPLICIT = 2;
	public static final int LOGIN_FAILED_EXPLICIT = 22;
	public static final int LOGIN_UNKOWN = 0;
	
	//Music options
	public static final int MUSIC_ENABLE = 1;
	/**
	 * MUSIC_IGNORE uses 2, so it stays apart from the 1 and 0 of enable and disable.
	 */
	public static final int MUSIC_DISABLE = 0;
	public static final int MUSIC_IGNORE = 2;
}
