/*
 * Stand-in for the Snda login SDK's proxy of the one-tap login callback: reports each result to the
 * self-check and forwards it to the app's MobileLoginCallback on the main thread.
 */
package com.quararex.login;

import android.os.Handler;
import android.os.Looper;

import com.quararex.openapi.AppSettings;
import com.quararex.openapi.login.callback.MobileLoginCallback;

public final class ServiceProvider {
	private final MobileLoginCallback callback;
	private final String appId;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ServiceProvider(MobileLoginCallback callback) {
		this.callback = callback;
		this.appId = AppSettings.getAppId();
	}

	static ServiceProvider getInstance(ServiceProvider provider) {
		return provider;
	}

	static String getAppId(ServiceProvider provider) {
		return provider.appId;
	}

	static String getAppKey(ServiceProvider provider) {
		return SessionCallback.getSessionKey(AccountChecker.getContext());
	}

	public void onError(final int code, final String message, final String phone, final String token) {
		AutoTestSender.send(AutoTestSender.EVENT_TYPE, AutoTestSender.EVENT_NAME, false, new String[] {
				AutoTestSender.CODE_KEY, "message", "phone", "token" }, new Object[] { code, message, phone, token });
		handler.post(new Runnable() {
			public void run() {
				callback.onLoginResult(code, message, phone, token);
			}
		});
	}

	void send(int code, String message, String phone, String token) {
		onError(code, message, phone, token);
	}
}
