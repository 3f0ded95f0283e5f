/*
 * Stand-in for the Snda login SDK's Base64 encoder (the first len bytes, no line breaks).
 */
package com.quararex.login;

import android.util.Base64;

public final class ByteEncoder {
	public static String encode(byte[] data, int len) {
		return Base64.encodeToString(data, 0, len, Base64.NO_WRAP);
	}
}
