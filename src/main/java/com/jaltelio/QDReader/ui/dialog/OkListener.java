package com.jaltelio.QDReader.ui.dialog;

import android.content.DialogInterface;

final class OkListener implements DialogInterface.OnClickListener {
	final ActionDialog dialog;

	OkListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialog.callback.onPick(dialog.contentView.getColor());
	}
}
