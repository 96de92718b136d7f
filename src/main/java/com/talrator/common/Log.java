/*
 * Thin wrapper over android.util.Log with one global on/off switch.
 */
package com.talrator.common;

/**
 * Writes to android.util.Log while LOG is on.
 */
public class Log {

	/**
	 * Public and mutable; setting it false silences i, w and e everywhere at once.
	 */
	public static boolean LOG = true;

	public static void i(String tag, String msg){
		if(LOG)
			android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg){
		if(LOG)
			android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg){
		if(LOG)
			android.util.Log.e(tag, msg);
	}
}
