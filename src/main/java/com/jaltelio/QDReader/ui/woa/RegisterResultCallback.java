/*
 * Handles the registration result for LoginActivity. It closes the progress dialog if it is
 * showing, then logs in with the typed nickname and password on code 0. On -10256900 it shows a
 * success message with the server text. Any other code shows a failure message with the code,
 * prefixed with an already-registered note on -10285101.
 */
package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.LoginCallback;

final class RegisterResultCallback implements LoginCallback {

	public void onError(int retCode, String message) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing())
		{
			activity.progressDialog.cancel();
		}
		if (retCode == 0) {
			LoginActivity.login(activity, activity.nicknameInput
					.getText().toString(), activity.passwordInput.getText()
					.toString());
		} else if (retCode == -10256900) {
			LoginActivity.showMessage(activity,
					(new StringBuilder()).append("注册成功，").append(message).toString());
		} else {
			if (retCode == -10285101) {
				message = (new StringBuilder()).append("该账号已经被注册 ").append(message)
						.toString();
			}
			LoginActivity.showMessage(activity, (new StringBuilder()).append("注册失败，")
					.append(message).append(" 错误码:").append(retCode).toString());
		}
	}

	RegisterResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
}
