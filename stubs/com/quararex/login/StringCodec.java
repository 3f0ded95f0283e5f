/*
 * Stand-in for the Snda login SDK's message scrambler of the data collection reports: the UTF-8 bytes of
 * the message XORed with a fixed mask, as an ISO-8859-1 string (then Base64-encoded by ByteEncoder).
 */
package com.quararex.login;

import java.io.UnsupportedEncodingException;

public final class StringCodec {
	private static final byte[] MASK = { 0x53, 0x44, 0x4f };

	public static String encode(String text) throws UnsupportedEncodingException {
		byte[] data = text.getBytes("UTF-8");
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (data[i] ^ MASK[i % MASK.length]);
		}
		return new String(data, "ISO-8859-1");
	}
}
