/*
 * Stand-in for the Snda login SDK's device session of the automatic login: numeric ids of the device and of
 * the SIM card, read when the session is initialised (0 when unknown).
 */
package com.quararex.login;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class AppSession {
	private static final AppSession instance = new AppSession();
	private long deviceId;
	private long simId;

	public static AppSession getInstance() {
		return instance;
	}

	public AppSession getSession() {
		return this;
	}

	public synchronized void init() {
		Context context = AccountChecker.getContext();
		if (context == null) {
			return;
		}
		deviceId = Math.abs((long) DeviceInfo.getDeviceId(context).hashCode());
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm == null ? null : tm.getSubscriberId();
		} catch (Exception e) {
			imsi = null;
		}
		simId = 0;
		if (imsi != null && imsi.matches("\\d{1,18}")) {
			simId = Long.parseLong(imsi);
		}
	}

	public long getDeviceId() {
		return deviceId;
	}

	public long getSimId() {
		return simId;
	}
}
