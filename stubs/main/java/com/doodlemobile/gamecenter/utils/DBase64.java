// Stand-in for the ad SDK's Base64: the URL-safe alphabet on one line, so the text is a valid
// file name.
package com.doodlemobile.gamecenter.utils;

import android.util.Base64;

public class DBase64 {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
