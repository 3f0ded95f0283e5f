/*
 * Routes login SDK error results for LoginActivity. Code 0 starts the login thread with the detail
 * string. Codes -10801102 and -10256314 cancel the progress dialog and open the SMS code dialog
 * with the text. Any other code cancels the progress dialog and shows the message with its code
 * appended.
 */
package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.LoginCallback2;

final class LoginActivityCallback implements LoginCallback2 {
	final LoginActivity activity;

	LoginActivityCallback(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void onError(int code, String msg, String text, String detail) {
		switch (code) {
			case 0:
				LoginActivity.startLoginThread(activity, detail);
				break;
			case -10801102:
				LoginActivity.cancelProgressDialog(activity);
				activity.showSmsCodeDialog(text);
				break;
			case -10256314:
				LoginActivity.cancelProgressDialog(activity);
				activity.showSmsCodeDialog(text);
				break;
			default:
				LoginActivity.cancelProgressDialog(activity);
				LoginActivity.showMessage(activity, new StringBuilder(String.valueOf(msg)).append(" 错误码:").append(code).toString());
		}
	}
}
