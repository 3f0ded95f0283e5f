/*
 * Dialog button listener that reopens the activity's SMS code dialog with a value captured at
 * construction, reaching the activity through the owning captcha listener.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class ConfirmCodeListener implements DialogInterface.OnClickListener {
	final CaptchaConfirmListener owner;
	private final String value;

	ConfirmCodeListener(CaptchaConfirmListener captchaConfirmListener, String inputValue) {
		super();
		owner = captchaConfirmListener;
		value = inputValue;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.showSmsCodeDialog(value);
	}
}
