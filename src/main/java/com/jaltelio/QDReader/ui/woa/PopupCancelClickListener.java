package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class PopupCancelClickListener implements DialogInterface.OnClickListener {
	final LoginPopupwindowActivity activity;

	PopupCancelClickListener(LoginPopupwindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
