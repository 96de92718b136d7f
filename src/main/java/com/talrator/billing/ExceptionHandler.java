/*
 * Logs an exception under the billing tag and can report it to the events server. When asked and
 * allowed, the class, the method and the full stack trace go in a report posted on a background
 * thread.
 */
package com.talrator.billing;

import com.talrator.common.Consts;
import com.talrator.common.Log;
import com.talrator.common.Settings;
import com.talrator.common.StartUp;

import java.util.HashMap;

public class ExceptionHandler {

	/**
	 * Logs the exception; when send is asked and the settings allow it, reports it to the events
	 * server.
	 */
	public static void HandleException(String className, String method, Exception ex, boolean send){
		Log.e(Consts.MY_BILLING_LOG_TAG, "Exception in " + className + "." + method + ": " + ex);
		// Short-circuit: when send is false, Settings.Instance is never read; when true, it must
		// already exist, and the send_exceptions string must parse as true.
		if(send && Settings.Instance.sendExceptions()){
			HashMap<String, String> report = new HashMap<String, String>();
			report.put("class", className);
			report.put("method", method);
			report.put("exception", android.util.Log.getStackTraceString(ex));
			new StartUp().sendError(report);
		}
	}
}
