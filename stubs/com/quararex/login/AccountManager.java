/*
 * Stand-in for the Snda login SDK's account store: key/value entries of the signed-in account kept in the
 * SDK's preferences (AccountFilter.SDK_DATA_NAME) when persistent, in memory otherwise. "pt" is the last
 * account; the entry under the account's name holds its session key, scrambled by TokenEncryptor.
 */
package com.quararex.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class AccountManager {
	private static final Map<String, String> memory = new HashMap<String, String>();

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(AccountFilter.SDK_DATA_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void put(Context context, String key, String value, boolean persistent) {
		if (key == null) {
			return;
		}
		if (value == null) {
			remove(context, key);
			return;
		}
		memory.put(key, value);
		if (persistent) {
			prefs(context).edit().putString(key, value).commit();
		}
	}

	public static void put(Context context, String key, String value) {
		put(context, key, value, true);
	}

	public static synchronized String get(Context context, String key) {
		String value = memory.get(key);
		if (value == null && context != null) {
			value = prefs(context).getString(key, null);
		}
		return value;
	}

	public static synchronized void remove(Context context, String key) {
		memory.remove(key);
		if (context != null) {
			prefs(context).edit().remove(key).commit();
		}
	}

	public static synchronized void clear(Context context) {
		memory.clear();
		prefs(context).edit().clear().commit();
	}

	public static String getSessionKey(Context context) {
		String account = get(context, "pt");
		if (StringUtils.isBlank(account)) {
			return null;
		}
		return TokenEncryptor.decrypt(account, get(context, account));
	}

	public static synchronized void initAccountCache(Context context) {
		memory.putAll((Map<String, String>) (Map) prefs(context).getAll());
	}

	public static void initSession(Context context) {
		AccountChecker.init(context);
	}

	public static void restoreSession(Context context) {
		String account = get(context, "pt");
		if (StringUtils.isNotBlank(account) && StringUtils.isNotBlank(getSessionKey(context))) {
			AccountChecker.setAccount(account);
		}
	}

	public static void clearAccountInfo(Context context) {
		remove(context, "tempt");
		remove(context, "ekeysn");
	}
}
