/*
 * Stand-in for the Snda login SDK's result forwarder: delivers a (code, name, value) result to its
 * LoginController on the main thread (through AmountTextWatcher).
 */
package com.quararex.login;

import android.os.Handler;
import android.os.Looper;

public final class LoginHelper {
	private final LoginController session;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LoginHelper(LoginController session) {
		this.session = session;
	}

	static LoginController getSession(LoginHelper helper) {
		return helper.session;
	}

	public void deliver(int code, String name, String value) {
		handler.post(new AmountTextWatcher(this, code, name, value));
	}
}
