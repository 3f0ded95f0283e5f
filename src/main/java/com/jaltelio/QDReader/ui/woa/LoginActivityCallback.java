package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.LoginCallback2;

final class LoginActivityCallback implements LoginCallback2 {
	final LoginActivity activity;

	LoginActivityCallback(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void onResult(int code, String msg, String text, String detail) {
		switch (code) {
			case 0:
				LoginActivity.startBackgroundLogin(activity, detail);
				break;
			case -10801102:
				LoginActivity.hideProgress(activity);
				activity.showPromptDialog(text);
				break;
			case -10256314:
				LoginActivity.hideProgress(activity);
				activity.showPromptDialog(text);
				break;
			default:
				LoginActivity.hideProgress(activity);
				LoginActivity.showErrorDialog(activity, new StringBuilder(String.valueOf(msg)).append(" 错误码:").append(code).toString());
		}
	}
}
