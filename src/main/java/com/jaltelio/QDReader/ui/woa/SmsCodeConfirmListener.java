package com.jaltelio.QDReader.ui.woa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quararex.openapi.login.LoginFacade;

final class SmsCodeConfirmListener implements DialogInterface.OnClickListener {
	final LoginPopupwindowActivity activity;
	private final EditText codeInput;
	private final String token;

	SmsCodeConfirmListener(LoginPopupwindowActivity activity, EditText codeInput, String token) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.token = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("请输入验证码");
			builder.setPositiveButton("确定", new ConfirmRetryClickListener(this, token));
			builder.show();
		} else {
			LoginFacade.loginWithVerifyCode(activity.authCallback, token, code, activity);
			activity.loginProgressDialog.setTitle("登录中");
			activity.loginProgressDialog.setMessage("登录中，请稍后..." + activity.getRandomMingju());
			activity.loginProgressDialog.show();
		}
	}
}
