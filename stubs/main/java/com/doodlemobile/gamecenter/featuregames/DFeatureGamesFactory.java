// Stand-in for the ad SDK's featured-games factory: only the installed-package check.
package com.doodlemobile.gamecenter.featuregames;

import android.content.Context;

import com.doodlemobile.gamecenter.utils.DActivity;

public class DFeatureGamesFactory {

	public static boolean isPackageUnInstall(Context context, String pkgName) {
		return !DActivity.isPkgInstalled(context, pkgName);
	}
}
