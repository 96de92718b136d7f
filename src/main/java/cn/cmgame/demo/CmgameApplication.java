/*
 * Loads the native library megjb when the application starts, logging before and after the load.
 */
package cn.cmgame.demo;

import android.app.Application;
import android.util.Log;

public class CmgameApplication extends Application {  
	@Override  
	public void onCreate() {  
		Log.i("TalraTor","Loading megjb");
		System.loadLibrary("megjb");
		Log.i("TalraTor","Loaded megjb");
		
	}  
}
