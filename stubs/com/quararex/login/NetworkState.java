/*
 * Stand-in for the Snda login SDK's single-service lock: only one automatic login runs at a time
 * (isConnected() takes the lock, false when another one holds it; release() frees it).
 */
package com.quararex.login;

public final class NetworkState {
	private static boolean busy;

	public static synchronized boolean isConnected() {
		if (busy) {
			return false;
		}
		busy = true;
		return true;
	}

	public static synchronized void release() {
		busy = false;
	}
}
