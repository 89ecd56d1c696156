// Stand-in for the ad SDK's featured game: its market URI ("market://details?id=<package>").
package com.doodlemobile.gamecenter.featuregames;

public class DFeatureGame {
	public String mMarketUri;
}
