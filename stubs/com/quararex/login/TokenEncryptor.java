/*
 * Stand-in for the Snda login SDK's session-key scrambler: the key stored under an account's name is
 * XORed with the account name and Base64-encoded, so the preferences hold no plain session key.
 */
package com.quararex.login;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class TokenEncryptor {
	private static byte[] xor(byte[] data, String account) throws UnsupportedEncodingException {
		byte[] key = account.getBytes("UTF-8");
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}

	public static String encrypt(String account, String sessionKey) {
		if (StringUtils.isEmpty(account) || sessionKey == null) {
			return null;
		}
		try {
			return Base64.encodeToString(xor(sessionKey.getBytes("UTF-8"), account), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public static String decrypt(String account, String stored) {
		if (StringUtils.isEmpty(account) || stored == null) {
			return null;
		}
		try {
			return new String(xor(Base64.decode(stored, Base64.NO_WRAP), account), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
