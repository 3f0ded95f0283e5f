/*
 * Stand-in for the Snda login SDK's app key lookup: the app id set through AppSettings (the package name
 * when none is set).
 */
package com.quararex.login;

import android.content.Context;

import com.quararex.openapi.AppSettings;

public final class SessionCallback {
	public static String getSessionKey() {
		return AppSettings.getAppId();
	}

	public static String getSessionKey(Context context) {
		String id = AppSettings.getAppId();
		return StringUtils.isBlank(id) && context != null ? context.getPackageName() : id;
	}
}
