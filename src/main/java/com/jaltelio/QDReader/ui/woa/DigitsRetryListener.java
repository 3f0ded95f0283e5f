package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class DigitsRetryListener implements DialogInterface.OnClickListener {
	final DigitsConfirmListener owner;
	private final String challenge;
	private final String digits;

	DigitsRetryListener(DigitsConfirmListener owner, String challenge, String digits) {
		this.owner = owner;
		this.challenge = challenge;
		this.digits = digits;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.showDynamicPasswordDialog(challenge, digits);
	}
}
