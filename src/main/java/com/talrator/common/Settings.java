/*
 * Holds every setting as a string in one concurrent map keyed by its JSON name. Typed getters
 * parse the string on each call and fall back to the Consts defaults. The constructor fills the
 * map from the phone's preferences, or from the manifest JSON when nothing is saved, and publishes
 * itself as the static Instance that the rest of the library reads. Later JSON from the events
 * server is merged by applyJson on a background thread and reaches the phone only when saveToPhone
 * runs; jsonRead marks that pending state.
 */
package com.talrator.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrator.common.Consts.OperatorScreens;
import com.talrator.common.Consts.Operators;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's settings, kept as strings under their JSON keys. They are loaded from the phone, or,
 * when none are saved there yet, from the AndroidManifest.xml meta-data; missing values take the
 * Consts defaults.
 */
public class Settings {

	/**
	 * Set at the end of the constructor and read without null checks by StartUp, Updater,
	 * ExceptionHandler and StaticHelper, so a Settings must be built before any of them runs; the
	 * last one built replaces the previous.
	 */
	public static Settings Instance;

	/**
	 * The tests read and write this same preferences file directly to seed and inspect saved
	 * settings.
	 */
	private static final String PREFERENCES = Consts.TALRATOR_PREFIX + "settings";

	/**
	 * These keys are package-private so StartUp and Updater, in the same package, can read and
	 * write raw values through get and set.
	 */
	static final String APP_ID = "app_id";
	static final String CHANNEL_ID = "channel_id";
	static final String INSTALLATION_ID = "installation_id";
	static final String VENDOR_ID = "vendor_id";
	static final String APP_VERSION = "app_version";
	static final String TARGET_LOCATION = "target_location";
	static final String FORCE_OPERATOR = "force_operator";
	static final String SCREENS = "screens";
	static final String SHOW_OPERATOR_CLOSE_SCREEN = "show_operator_close_screen";
	static final String UNICOM_PACKAGED_TYPE = "unicom_packaged_type";
	static final String SEND_EXCEPTIONS = "send_exceptions";
	static final String EVENTS_BASE_URL = "events_base_url";
	static final String CHECK_FOR_UPDATES = "check_for_updates";
	static final String UPDATE_CHECK_INTERVAL = "update_check_interval";
	static final String PREV_UPDATE_CHECK = "prev_update_check";
	static final String IS_NEW_VERSION_AVAILABLE = "is_new_version_available";
	static final String NEW_VERSION_URL = "new_version_url";
	static final String NEW_VERSION_SIZE = "new_version_size";

	/**
	 * Concurrent because applyJson runs on StartUp's worker thread while the UI thread reads and
	 * saves.
	 */
	private final Map<String, String> values = new ConcurrentHashMap<String, String>();
	private final String simOperator;
	/**
	 * True between a JSON merge and the next saveToPhone; volatile because the merge happens on
	 * another thread.
	 */
	private volatile boolean jsonRead;

	public Settings(Context context){
		// Every saved preference comes back as a string through String.valueOf, whatever type it
		// was stored with.
		for(Map.Entry<String, ?> saved : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getAll().entrySet())
			values.put(saved.getKey(), String.valueOf(saved.getValue()));

		// The manifest JSON is read only while nothing is saved; after the first save, the phone
		// copy always wins and later manifest values no longer apply.
		if(values.isEmpty()){
			// Any exception, such as missing meta-data or unreadable JSON, is only logged; the map
			// then stays empty and every getter returns its Consts default.
			try{
				applyJson(context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData.getString(Consts.ANDROIDMANIFEST_SETTINGS));
			}catch(Exception e){
				Log.e(Consts.LOG_TAG_MY_COMMONS, "Could not read '" + Consts.ANDROIDMANIFEST_SETTINGS + "' from AndroidManifest.xml: " + e);
			}
		}

		// Read once at construction; getOperator matches this HNI against the target location's
		// map.
		simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		Instance = this;
	}

	/**
	 * Takes the values of a JSON object, from the manifest or the events server; they are saved
	 * to the phone at the next save point.
	 */
	void applyJson(String json){
		// Merged over the current values: keys in the JSON overwrite, and all other keys stay as
		// they were.
		Map<String, String> read = new Gson().fromJson(json, new TypeToken<Map<String, String>>(){}.getType());
		values.putAll(read);
		// Set after the merge, so a thread that sees true also sees the merged values.
		jsonRead = true;
	}

	/**
	 * The default is used only when the key is absent, never for a value that is stored.
	 */
	String get(String key, String defaultValue){
		String value = values.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Changes memory only; the value reaches the phone at the next saveToPhone.
	 */
	void set(String key, String value){
		values.put(key, value);
	}

	public boolean isJsonRead(){
		return jsonRead;
	}

	public void saveToPhone(Context context){
		// Cleared before the copy, so a merge that lands during the save sets the flag true again
		// and is picked up by the next save.
		jsonRead = false;
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		// Only keys present in the map are written; Consts defaults are never stored.
		for(Map.Entry<String, String> value : values.entrySet())
			editor.putString(value.getKey(), value.getValue());
		// commit writes synchronously, so the file is current when this returns; InitializeTest
		// reads it right after an exit.
		editor.commit();
	}

	public String getTargetLocation(){
		return get(TARGET_LOCATION, Consts.DEFAULT_TARGET_LOCATION);
	}

	/**
	 * The forced operator when one is set, else the SIM's operator in the target location's HNI
	 * map, else the target location's default operator.
	 */
	public Operators getOperator(){
		// Any non-empty value must be the exact name of an Operators constant, e.g. ChinaTelecom,
		// or valueOf throws IllegalArgumentException.
		String forced = get(FORCE_OPERATOR, Consts.DEFAULT_FORCE_OPERATOR);
		if(forced.length() > 0)
			return Operators.valueOf(forced);

		String location = getTargetLocation();
		HashMap<String, Operators> hnis = null;
		// Only these three locations have an HNI map; any other location skips straight to the
		// per-location default.
		if(Consts.TARGET_LOCATION_CHINA.equals(location))
			hnis = Consts.DEFAULT_HNIS_CHINA;
		else if(Consts.TARGET_LOCATION_TAIWAN.equals(location))
			hnis = Consts.DEFAULT_HNIS_TAIWAN;
		else if(Consts.TARGET_LOCATION_TEST.equals(location))
			hnis = Consts.DEFAULT_HNIS_TEST;
		// A SIM HNI that is not in the map falls through to the default as well.
		if(hnis != null && hnis.containsKey(simOperator))
			return hnis.get(simOperator);

		// A location missing from DEFAULT_OPERATORS ends at the global DEFAULT_OPERATOR, which
		// must also name an Operators constant.
		Operators byLocation = Consts.DEFAULT_OPERATORS.get(location);
		return byLocation != null ? byLocation : Operators.valueOf(Consts.DEFAULT_OPERATOR);
	}

	public boolean showOpeningScreen(){
		// Every screens value except None's string shows the opening screen, unknown values
		// included.
		return !OperatorScreens.None.getStringVal().equals(get(SCREENS, Consts.DEFAULT_SCREENS));
	}

	public boolean showExitScreen(){
		String screens = get(SCREENS, Consts.DEFAULT_SCREENS);
		// With Default, the separate show_operator_close_screen flag decides; Boolean.parseBoolean
		// reads anything but true, in any case, as false.
		if(OperatorScreens.Default.getStringVal().equals(screens))
			return Boolean.parseBoolean(get(SHOW_OPERATOR_CLOSE_SCREEN, Consts.DEFAULT_SHOW_OPERATOR_CLOSE_SCREEN));
		// Otherwise only OpenAndExit shows the exit screen; None and unknown values do not.
		return OperatorScreens.OpenAndExit.getStringVal().equals(screens);
	}

	public boolean isUpdateAvailable(){
		return Boolean.parseBoolean(get(IS_NEW_VERSION_AVAILABLE, Consts.DEFAULT_IS_NEW_VERSION_AVAILABLE));
	}

	public int getUnicomPackagedType(){
		// Integer.parseInt throws NumberFormatException on a non-numeric saved value, and nothing
		// here catches it.
		return Integer.parseInt(get(UNICOM_PACKAGED_TYPE, Consts.DEFAULT_UNICOM_PACKAGED_TYPE));
	}

	public boolean sendExceptions(){
		return Boolean.parseBoolean(get(SEND_EXCEPTIONS, Consts.DEFAULT_SEND_EXCEPTIONS));
	}

	/**
	 * The dialog texts in the target location's language.
	 */
	public HashMap<String, String> getTexts(){
		// China and every unrecognized location fall through to the China texts.
		String location = getTargetLocation();
		if(Consts.TARGET_LOCATION_TAIWAN.equals(location))
			return Consts.TEXTS_TAIWAN;
		if(Consts.TARGET_LOCATION_TEST.equals(location))
			return Consts.TEXTS_ENGLISH;
		return Consts.TEXTS_CHINA;
	}
}
