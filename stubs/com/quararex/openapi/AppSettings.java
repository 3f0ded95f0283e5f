/*
 * Stand-in for the Snda login SDK's public settings: the app id the host app signs in under
 * ("am_" + channel). Reports and sessions carry it.
 */
package com.quararex.openapi;

public final class AppSettings {
	private static String appId = "";

	public static void setAppId(String id) {
		appId = id == null ? "" : id;
	}

	public static String getAppId() {
		return appId;
	}
}
