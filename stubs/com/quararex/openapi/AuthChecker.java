/*
 * Stand-in for the Snda login SDK's check before the one-tap login: the SIM's subscriber id (empty without
 * a SIM card) and whether airplane mode keeps the phone off the network.
 */
package com.quararex.openapi;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public final class AuthChecker {
	public static String getUserId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static boolean isLoginRequired(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}
}
