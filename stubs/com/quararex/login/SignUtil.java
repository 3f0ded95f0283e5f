/*
 * Stand-in for the Snda login SDK's request signature: SHA-1 (hex) of the signed text with the SDK's
 * public key version; the passport stand-in does not check it.
 */
package com.quararex.login;

import java.security.MessageDigest;

public final class SignUtil {
	private static final String PUB_KEY_VERSION = "1";

	public static String sign(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest((PUB_KEY_VERSION + text).getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}

	public static String getPubKeyVersion() {
		return PUB_KEY_VERSION;
	}
}
