/*
 * Dialog button handler that reopens the SMS code dialog on the host's activity for the account
 * name captured when the handler was built.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class ConfirmRetryClickListener implements
		DialogInterface.OnClickListener {

	private final String account;

	final SmsCodeConfirmListener host;

	ConfirmRetryClickListener(SmsCodeConfirmListener activity, String accountName) {
		host = activity;
		account = accountName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.activity.showSmsCodeDialog(account);
	}
}
