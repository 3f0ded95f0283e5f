/*
 * Dialog button listener that asks the activity of the owning phone-number listener to show the
 * phone number dialog whenever its button is clicked.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
	final PhoneNumberConfirmListener owner;

	DialogCloseListener(PhoneNumberConfirmListener otherListener) {
		super();
		owner = otherListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.showPhoneNumberDialog();
	}
}
