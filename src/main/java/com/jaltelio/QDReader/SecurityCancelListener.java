package com.jaltelio.QDReader;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.quararex.openapi.login.LoginFacade;

final class SecurityCancelListener implements DialogInterface.OnClickListener {
	final PhoneBindDialog dialog;
	private final EditText input;
	private final String phone;

	SecurityCancelListener(PhoneBindDialog dialog, EditText input, String phone) {
		this.dialog = dialog;
		this.input = input;
		this.phone = phone;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		String code = input.getText().toString().trim();
		if (code.length() == 0) {
			Toast.makeText(dialog.baseActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.progressDialog.show();
		LoginFacade.loginWithVerifyCode(dialog.loginCallback, dialog.smsToken != null ? dialog.smsToken : phone, code,
				dialog.baseActivity);
	}
}
