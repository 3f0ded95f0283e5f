/*
 * Dialog button listener whose click does nothing of its own, for buttons that need only the
 * dialog's default handling.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final ScreenDisplayActivity screenActivity;

	NoOpDialogListener(ScreenDisplayActivity activity) {
		screenActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
	}
}
