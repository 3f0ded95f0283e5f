package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.MobileLoginCallback;

final class PopupMobileLoginCallback implements MobileLoginCallback {
	final LoginPopupwindowActivity activity;

	PopupMobileLoginCallback(LoginPopupwindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoginResult(int retCode, String message, String phone, String token) {
		switch (retCode) {
			case 0:
				LoginPopupwindowActivity.startBackgroundLogin(activity, token);
				break;

			case -10801101:
				LoginPopupwindowActivity.cancelLoginProgress(activity);
				activity.showPhoneNumberDialog();
				break;

			case -10801102:
				LoginPopupwindowActivity.cancelLoginProgress(activity);
				activity.showSmsCodeDialog(phone);
				break;

			default:
				LoginPopupwindowActivity.cancelLoginProgress(activity);
				LoginPopupwindowActivity.showErrorDialog(activity, message + " 错误码:" + retCode);
				break;
		}
	}
}
