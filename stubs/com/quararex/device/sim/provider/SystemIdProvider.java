/*
 * Stand-in for the Snda login SDK's single-SIM provider: the subscriber id and SMS through the platform's
 * TelephonyManager / SmsManager (card slot 0 only); usable when a SIM card is ready.
 */
package com.quararex.device.sim.provider;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.quararex.device.sim.IdProvider;

public final class SystemIdProvider implements IdProvider {
	private final Context context;

	public SystemIdProvider(Context context) {
		this.context = context;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public String getSubscriberId(int cardSlot) {
		if (cardSlot != 0) {
			return null;
		}
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	@Override
	public void sendTextMessage(String number, String text, int cardSlot) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}

	@Override
	public boolean isSupported() {
		TelephonyManager tm = telephony();
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
