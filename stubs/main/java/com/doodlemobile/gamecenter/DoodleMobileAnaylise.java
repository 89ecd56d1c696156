// Stand-in for the ad SDK's entry point and analytics: it keeps the context and app type that the
// SDK's other parts read, and writes its events to the log only.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.gamecenter.utils.DActivity;
import com.doodlemobile.gamecenter.utils.DGlobalPrefences;

public class DoodleMobileAnaylise {
	private static final String TAG = "DoodleMobileAnaylise";
	/** 1 for an app, any other value for a game. */
	public static int gAppType = 0;
	private static Context mContext;

	public static void onCreate(Context context, int appType) {
		mContext = context;
		gAppType = appType;
		new DGlobalPrefences(context);
		Log.i(TAG, "session start");
	}

	public static void onStop(Context context) {
		Log.i(TAG, "session stop");
	}

	public static void logEvent(int type, String pkgName, String action, String label, boolean once) {
		Log.i(TAG, "event " + type + ": " + action + " " + label + " " + pkgName);
	}

	public static String getInstalledAllDMPkgName() {
		return DActivity.getInstalledAllDMPkgs(mContext);
	}

	/** This app's version code, 0 when it can't be read. */
	public static int getDMAppVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
