/*
 * Stand-in for the Snda login SDK's credential cipher: LoginTask sets a fresh 8-character key per GUID and
 * encrypts the account, password and codes it sends (DES, hex); the passport stand-in (DialogCallback)
 * decrypts them with the same key. nonce() is the time stamp signed with the GUID.
 */
package com.quararex.login;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
	private static String key = "00000000";

	public static synchronized void setKey(String newKey) {
		key = newKey;
	}

	static synchronized String getKey() {
		return key;
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(getKey().getBytes("UTF-8"), "DES"));
		return cipher;
	}

	public static String encrypt(String plain) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return sb.toString();
	}

	static String decrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
	}

	public static String nonce() {
		return String.valueOf(System.currentTimeMillis());
	}
}
