/*
 * Handles the staged results of a login SDK flow for LoginActivity and picks the next dialog from
 * each result code. Each callback that receives a text argument stores it in
 * activity.pendingAccount before branching. Only onError with code 0 and a non-empty token moves
 * on to startLoginThread. Codes that are not handled cancel the progress dialog and show the
 * message with the code appended.
 */
package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.SndaLoginCallback;

final class LoginResultCallback implements SndaLoginCallback {
	final LoginActivity activity;

	LoginResultCallback(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void onQuestionResult(int code, String msg, String text, String[] question) {
		activity.pendingAccount = text;
		switch (code) {
			case -10801030:
				LoginActivity.cancelProgressDialog(activity);
				activity.showSecurityDialog(question, null);
				break;
			default:
				LoginActivity.cancelProgressDialog(activity);
				LoginActivity.showMessage(activity, new StringBuilder(String.valueOf(msg)).append(" 错误码:").append(code).toString());
		}
	}

	@Override
	public final void onResult(int code, String msg, String text, String detail) {
		String debugText = new StringBuilder("输入密保时的code:").append(code).toString();
		activity.pendingAccount = text;
		switch (code) {
			case -10801020:
				LoginActivity.cancelProgressDialog(activity);
				// Code -10801020 passes detail as the first showTokenDialog argument, while
				// -10801010 below passes it as the second.
				activity.showTokenDialog(detail, null);
				break;
			case -10801010:
				LoginActivity.cancelProgressDialog(activity);
				activity.showTokenDialog(null, detail);
				break;
			default:
				LoginActivity.cancelProgressDialog(activity);
				LoginActivity.showMessage(activity, new StringBuilder(String.valueOf(msg)).append(" 错误码:").append(code).toString());
		}
	}

	@Override
	public final void onError(int code, String msg, String token) {
		if (code == 0 && token != null && token.length() > 0) {
			LoginActivity.startLoginThread(activity, token);
		} else {
			LoginActivity.cancelProgressDialog(activity);
			LoginActivity.showMessage(activity, new StringBuilder(String.valueOf(msg)).append(" 错误码:").append(code).toString());
		}
	}

	@Override
	public final void onVerifyResult(int code, String msg, String text, String detail) {
		activity.pendingAccount = text;
		String debugText = new StringBuilder("弹验证码时的code:").append(code).toString();
		LoginActivity.cancelProgressDialog(activity);
		// Every code, listed or not, falls through to the captcha dialog with detail; the progress
		// dialog is already cancelled just above.
		switch (code) {
			case -10801940:
			case -10801040:
			case -10801032:
			default:
				LoginActivity.showCaptchaDialog(activity, detail);
		}
	}
}
