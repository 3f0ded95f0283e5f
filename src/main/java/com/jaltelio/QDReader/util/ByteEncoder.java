package com.jaltelio.QDReader.util;

import android.util.Base64;

import java.security.MessageDigest;

public final class ByteEncoder {

	public static String encode(byte[] data) {
		return encode(data, data.length);
	}

	public static String encode(byte[] data, int len) {
		return Base64.encodeToString(data, 0, len, Base64.URL_SAFE | Base64.NO_WRAP);
	}

	public static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	public static byte[] toBytes(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}

	public static String digest(String input, String algorithm) {
		try {
			return toHex(MessageDigest.getInstance(algorithm).digest(input.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
