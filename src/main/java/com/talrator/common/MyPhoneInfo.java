/*
 * Reports whether the device has a connected active network; Updater uses it to gate the update
 * check.
 */
package com.talrator.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyPhoneInfo {

	public static boolean hasInternetConnection(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// A null active network means there is no connection at all, so it counts as offline.
		return network != null && network.isConnected();
	}
}
