/*
 * Stand-in for the Snda login SDK's cached SIM ids: the subscriber ids seen before, per card slot, kept in
 * the preferences "snda_sim_cache"; SMS through the default SmsManager. Usable when something is cached.
 */
package com.quararex.device.sim.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.SmsManager;

import com.quararex.device.sim.IdProvider;

public final class CacheIdProvider implements IdProvider {
	private final SharedPreferences cache;

	public CacheIdProvider(Context context) {
		this.cache = context.getSharedPreferences("snda_sim_cache", Context.MODE_PRIVATE);
	}

	@Override
	public String getSubscriberId(int cardSlot) {
		return cache.getString("imsi" + cardSlot, null);
	}

	@Override
	public void sendTextMessage(String number, String text, int cardSlot) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}

	@Override
	public boolean isSupported() {
		return !cache.getAll().isEmpty();
	}
}
