package com.quararex.login;

import android.content.Context;

public final class KeyHolder {

	private static String key;

	public static void setKey(String k) {
		key = k;
	}

	public static String encode(String data) {
		return new KeyedCipher(key).encode(data);
	}

	public static String getKey() {
		return key;
	}

	public static String decode(String data) {
		return new KeyedCipher(key).process(data, 0);
	}

	public static String decode(String data, KeySource keysrc, Context context) {
		String decodeKey = (keysrc == null) ? "KEY_PREFIX_PLACEHOLDER" + SessionCallback.getSessionKey(context)
				: keysrc.get();
		return new KeyedCipher(decodeKey).process(data, 0);
	}

	public static String decodePadded(String data, String padded) {
		// repeat the key until it is at least 4 characters longer than the data
		String repeated = padded;
		while (data.length() + 4 > repeated.length()) {
			repeated += padded;
		}
		return new KeyedCipher(repeated).process(data, 2);
	}
}
