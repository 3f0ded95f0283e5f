/*
 * Stand-in for the Snda login SDK's random string helper (letters and digits), used for the per-login
 * cipher key.
 */
package com.quararex.login;

import java.security.SecureRandom;

public final class PostRunnable {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	public static String nextString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
