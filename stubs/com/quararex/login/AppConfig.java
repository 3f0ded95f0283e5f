/*
 * Stand-in for the Snda login SDK's configuration state: the SDK's init status (10 initialising, 100 ready,
 * -1 failed, 0 reset) and the installation's UUID used in generated ids.
 */
package com.quararex.login;

import android.content.Context;

import java.util.UUID;

public final class AppConfig {
	private static int status = 0;
	private static String uuid;

	public static synchronized String uuid() {
		if (uuid == null) {
			uuid = UUID.randomUUID().toString().replace("-", "");
		}
		return uuid;
	}

	public static void setStatus(int value) {
		status = value;
	}

	public static int getStatus() {
		return status;
	}

	public static void clear() {
		LoginCallback.debug("AppConfig", "init finished, status " + status);
	}

	public static void resetConfig(Context context) {
		status = 0;
		AccountManager.clearAccountInfo(context);
	}
}
