package com.jaltelio.QDReader;

import android.widget.Toast;

import com.quararex.openapi.login.callback.MobileLoginCallback;

final class ReportCallback implements MobileLoginCallback {
	final PhoneBindDialog dialog;

	ReportCallback(PhoneBindDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onLoginResult(int code, String message, String phone, String token) {
		switch (code) {
		case 0:
			dialog.baseActivity.runInBackground(new BindResultTask(dialog, token));
			break;
		case -10801101:
			PhoneBindDialog.dismissProgress(dialog);
			dialog.showPhoneInputDialog();
			break;
		case -10801102:
			PhoneBindDialog.dismissProgress(dialog);
			dialog.smsToken = token;
			dialog.showVerifyCodeDialog(phone);
			break;
		default:
			PhoneBindDialog.dismissProgress(dialog);
			Toast.makeText(dialog.baseActivity, message + " 错误码:" + code, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
