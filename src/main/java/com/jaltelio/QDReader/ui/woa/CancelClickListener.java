/*
 * Dialog button listener that cancels the dialog it is attached to, and keeps a reference to the
 * login activity that created it.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	CancelClickListener(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
