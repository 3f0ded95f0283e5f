/*
 * Reads the phone number typed into a dialog layout and starts a mobile-number login with it.
 */
package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;

import com.quararex.openapi.login.LoginFacade;

final class PhoneNumberConfirmListener implements
		DialogInterface.OnClickListener {
	private final TableLayout layout;
	final LoginPopupwindowActivity activity;

	PhoneNumberConfirmListener(LoginPopupwindowActivity activity,
			TableLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The field is found by view id 101 inside the given layout, so that layout must hold an
		// EditText with this id.
		EditText editText = (EditText) layout.findViewById(101);
		final String phoneNumber = editText.getText().toString().trim();

		// Blank or whitespace-only input shows a prompt dialog and returns before any login call
		// or progress dialog.
		if (TextUtils.isEmpty((CharSequence) phoneNumber)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					activity);
			alertDialog.setMessage("请输入手机号码");
			alertDialog.setPositiveButton("确定", new DialogCloseListener(this));
			alertDialog.show();
			return;
		}

		// The login request is issued before the progress dialog is shown, and its result comes
		// back through the activity's authCallback.
		LoginFacade.loginByMobileNum(activity.authCallback, phoneNumber, activity);
		activity.loginProgressDialog.setTitle("登录中");
		activity.loginProgressDialog.setMessage("登录中，请稍后..."
				+ activity.getRandomMingju());
		activity.loginProgressDialog.show();
	}
}
