// Stand-in for the ad SDK's DES coding of the ad protocol's texts: DES/ECB/PKCS5Padding of the
// UTF-8 bytes under a key of this project's own, written as lower-case hex digits (two a byte).
// Decoding ignores surrounding white space and gives null for text that does not decode.
package com.doodlemobile.gamecenter.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DDes {
	private static final byte[] KEY = {'M', 'a', 'g', 'i', 'c', 'D', 'e', 'f'};

	public static String getEncString(String text) {
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getDesString(String hex) {
		try {
			hex = hex.trim();
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher;
	}
}
