/*
 * Stand-in for the Snda login SDK's login state holder: whether the SDK was initialised (with the app
 * context) and the network is up, the state code of the login in progress (10 init, 15 one-tap, 40 delegate,
 * 50 password, 60 phone, 65 state report) and when it started, and the network type checks.
 */
package com.quararex.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public final class AccountChecker {
	public static int state = 0;
	public static Date startTime = new Date();
	private static Context appContext;
	private static String account;

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return appContext;
	}

	public static boolean isNetworkReady() {
		if (appContext == null) {
			return false;
		}
		NetworkInfo info = activeNetwork(appContext);
		return info != null && info.isConnected();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static boolean isType(Context context, int type) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == type;
	}

	public static boolean isWifi(Context context) {
		return isType(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isMobile(Context context) {
		return isType(context, ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean isEthernet(Context context) {
		return isType(context, ConnectivityManager.TYPE_ETHERNET);
	}

	public static void clearState() {
		state = 0;
		startTime = new Date();
	}

	public static void resetAccount() {
		account = null;
	}

	public static void setAccount(String name) {
		account = name;
	}

	public static String getAccount() {
		return account;
	}

	public static boolean hasAutoLoginId(Context context) {
		return StringUtils.isNotBlank(AccountManager.getSessionKey(context));
	}

	public static int getSuccessCode(Context context) {
		return 0;
	}
}
