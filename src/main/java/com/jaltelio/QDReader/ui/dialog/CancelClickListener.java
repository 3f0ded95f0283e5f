/*
 * Click listener that closes the ActionDialog passed to its constructor.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ActionDialog dialog;

	CancelClickListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// The which argument is ignored, so every button using this listener just closes the
		// dialog.
		dialog.dismiss();
	}
}
