/*
 * Stand-in for Unity's player, which can't be had here. It logs each message it is sent.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	/**
	 * Only logs; Unity delivers the message to that GameObject's method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
