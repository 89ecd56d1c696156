// Stand-in for the ad SDK's shared values: the ad server's answer codes and the check for the
// ad network's own games (package names in the "com.doodlemobile" namespace that DActivity
// also takes as the default shared user id).
package com.doodlemobile.gamecenter.utils;

public class DGlobalParams {
	public static final int Client_SUCCESS = 1;
	public static final int Client_ERROR = 0;

	public static boolean isInstalledTheseGames(String pkgName) {
		return pkgName.startsWith("com.doodlemobile.");
	}
}
