/*
 * Stand-in for the China Telecom exit screen, which can't be had here. It logs the call and
 * cancels unless a test sets the user to confirm.
 */
package cn.play.dserv;

import android.content.Context;
import android.util.Log;

public class CheckTool {

	/** Whether the exit screen's user confirms. */
	public static boolean confirmExit = false;

	public static void exit(Context context, ExitCallBack callback) {
		Log.i("CheckTool", "exit");
		if (confirmExit)
			callback.exit();
		else
			callback.cancel();
	}
}
