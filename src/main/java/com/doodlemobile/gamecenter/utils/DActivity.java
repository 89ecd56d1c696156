/*
 * Queries the package manager to find which related packages are installed on the device.
 * isPkgInstalled is the one probe used by the two list checks. Those checks take each game's
 * package name from its market URI, after the first '='. getInstalledAllDMPkgs builds one
 * '='-joined string in two passes: first the packages sharing this app's sharedUserId (or a fixed
 * default id), then the packages that carry the app-id meta-data key or pass
 * DGlobalParams.isInstalledTheseGames, skipping names already gathered. It throws if this app's
 * own manifest lacks a nonzero app id.
 */
package com.doodlemobile.gamecenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.doodlemobile.gamecenter.featuregames.DFeatureGame;
import com.doodlemobile.gamecenter.fullscreen.DFullScreenGame;

import java.util.List;

public class DActivity{

	/**
	 * Any exception from getPackageInfo, including NameNotFoundException for an absent package,
	 * counts as not installed. GET_UNINSTALLED_PACKAGES also reports packages that were removed
	 * but kept their data.
	 */
	public static boolean isPkgInstalled(Context context, String pkgName) {
		try {
			context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean isFullScreenPkgsAllInstalled(Context context, List<DFullScreenGame> fscreenGameList) {
		for (int i=0; i<fscreenGameList.size(); i++) {
			if (!isPkgInstalled(context, fscreenGameList.get(i).getMarketURI().split("=")[1])) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same check as the full-screen variant, but it reads the mMarketUri field directly and logs
	 * each extracted name before probing it.
	 */
	public static boolean isFeatureViewPkgsAllInstalled(Context context, List<DFeatureGame> featureGameList) {
		for (int i=0; i<featureGameList.size(); i++) {
			Log.e("dmpkgs",featureGameList.get(i).mMarketUri.split("=")[1]);
			if (!isPkgInstalled(context, featureGameList.get(i).mMarketUri.split("=")[1])) {
				return false;
			}
		}
		return true;
	}
	
	public static String getInstalledAllDMPkgs(Context context) {
		List<PackageInfo> packages = null;
		String dmAppID = null;
		String mInstalledAllDMPkgName = null;
		StringBuffer installedPkgNameBuffer;

		String pkgName = context.getPackageName();
		try {
			PackageInfo packageInfo = context
					.getPackageManager().getPackageInfo(context.getPackageName(),
							0);
			// With no sharedUserId of its own, the app falls back to a fixed id, so the first pass
			// still collects packages that share that id.
			String mSharedUserId = packageInfo.sharedUserId;
			if (mSharedUserId == null) {
				mSharedUserId = "com.doodlemobile";
			}
			
			installedPkgNameBuffer = new StringBuffer();
			packages = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo pi : packages) {
				if (mSharedUserId != null && pi != null
						&& pi.sharedUserId != null
						&& pi.sharedUserId.equalsIgnoreCase(mSharedUserId)) {
					installedPkgNameBuffer.append(pi.packageName).append("=");
				}
			}
			mInstalledAllDMPkgName = installedPkgNameBuffer.toString();
			Log.e("dmpkgs","sdk = " + Build.VERSION.SDK + "; installed shareduserid = " + mInstalledAllDMPkgName);
			
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			// getString gives null when the meta-data value was declared as a number, so the int
			// is read next. An absent key makes getInt return 0, which becomes "0". A null
			// metaData throws inside the try and leaves dmAppID null.
			dmAppID = appInfo.metaData
					.getString("doodle_mobile_appid");
			if (dmAppID == null) {
				dmAppID = String.valueOf(appInfo.metaData
						.getInt("doodle_mobile_appid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dmAppID == null || dmAppID.equals("0")) {
			throw (new Resources.NotFoundException(
					"\"doodle_mobile_appid\" not found in the Android Manifest xml."));
		}
		
		installedPkgNameBuffer = new StringBuffer();
		// GET_META_DATA is needed here so that applicationInfo.metaData is filled in. contains()
		// is a substring test, so a package is skipped if its name occurs anywhere in the
		// first-pass string, even inside a longer name.
		packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
		for (PackageInfo pi : packages) {
			if (pi != null && pi.applicationInfo != null && pi.applicationInfo.metaData != null && pi.applicationInfo.metaData.containsKey("doodle_mobile_appid")) {
				if (!mInstalledAllDMPkgName.contains(pi.packageName)) {
					installedPkgNameBuffer.append(pi.packageName).append("=");
				}
			}else if(pi != null && pi.packageName != null && DGlobalParams.isInstalledTheseGames(pi.packageName) && !mInstalledAllDMPkgName.contains(pi.packageName)){
				installedPkgNameBuffer.append(pi.packageName).append("=");
			}
		}
		// Only this pass's trailing '=' is removed. For example, first pass "a=" plus second pass
		// "c=" gives "a=c". With an empty second pass the result keeps the first pass's trailing
		// '=', as in "a=".
		if (installedPkgNameBuffer.length() > 0) {
			int len = installedPkgNameBuffer.length();
			installedPkgNameBuffer.delete(len-1, len);//remove the last '=' char
		}
		mInstalledAllDMPkgName += installedPkgNameBuffer.toString();
		
		Log.e("dmpkgs","sdk = " + Build.VERSION.SDK + "; installed appid = " + mInstalledAllDMPkgName);
		return mInstalledAllDMPkgName;
	}
	
}
