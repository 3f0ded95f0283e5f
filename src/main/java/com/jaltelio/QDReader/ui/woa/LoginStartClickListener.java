/*
 * Dialog button handler that shows the activity's progress dialog with a loading message plus the
 * text from getRandomMingju. It then starts a code login through LoginFacade with lastText, the
 * code field's contents and the activity's credential callback.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

import com.quararex.openapi.login.LoginFacade;

final class LoginStartClickListener implements DialogInterface.OnClickListener {
	final LoginPopupwindowActivity activity;

	LoginStartClickListener(LoginPopupwindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.loginProgressDialog.setTitle("登录中");
		activity.loginProgressDialog.setMessage("登录中，请稍候..."
				+ activity.getRandomMingju());
		activity.loginProgressDialog.show();
		LoginFacade.loginWithCode(activity.credentialCallback, activity.lastText,
				LoginPopupwindowActivity.getCodeEdit(activity).getText().toString(),
				activity);
	}
}
