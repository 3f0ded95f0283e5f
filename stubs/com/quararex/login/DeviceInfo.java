/*
 * Stand-in for the Snda login SDK's device id: the phone's IMEI when readable, else the Android id.
 */
package com.quararex.login;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			id = null;
		}
		return StringUtils.isBlank(id) ? DeviceUtils.getAndroidId(context) : id;
	}
}
