/*
 * Stand-in for the Snda login SDK's id padding: n random digits.
 */
package com.quararex.login;

import java.util.Random;

public final class StringPadder {
	private static final Random random = new Random();

	public static String pad(int n) {
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			sb.append((char) ('0' + random.nextInt(10)));
		}
		return sb.toString();
	}
}
