/*
 * Stand-in for the Snda login SDK's keyed text cipher: the UTF-8 bytes XORed with the key (from the given
 * key offset), written as hex; process() reverses encode().
 */
package com.quararex.login;

import java.io.UnsupportedEncodingException;

public final class KeyedCipher {
	private final byte[] key;

	public KeyedCipher(String key) {
		byte[] k;
		try {
			k = (key == null || key.length() == 0 ? "0" : key).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			k = new byte[] { 0 };
		}
		this.key = k;
	}

	public String encode(String data) {
		if (data == null) {
			return null;
		}
		try {
			byte[] bytes = data.getBytes("UTF-8");
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				int b = (bytes[i] ^ key[i % key.length]) & 0xff;
				sb.append(Integer.toHexString(b | 0x100).substring(1));
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public String process(String hex, int offset) {
		if (hex == null || hex.length() % 2 != 0) {
			return null;
		}
		try {
			byte[] bytes = new byte[hex.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				int b = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
				bytes[i] = (byte) (b ^ key[(i + offset) % key.length]);
			}
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
