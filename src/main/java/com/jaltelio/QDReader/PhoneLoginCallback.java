package com.jaltelio.QDReader;

import com.quararex.openapi.login.callback.LoginCallback2;

final class PhoneLoginCallback implements LoginCallback2 {
	final PhoneBindDialog dialog;

	PhoneLoginCallback(PhoneBindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onError(int code, String message, String text, String token) {
		dialog.reportListener.onLoginResult(code, message, text, token);
	}
}
