/*
 * Dialog button handler that cancels the dialog it was clicked in, doing nothing when the dialog
 * is null.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class MainDialogCancelListener implements DialogInterface.OnClickListener {
	MainDialogCancelListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (dialog != null)
			dialog.cancel();
	}

	final MainActivity activity;
}
