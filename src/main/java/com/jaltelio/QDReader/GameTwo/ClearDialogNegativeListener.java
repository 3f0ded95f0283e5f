package com.jaltelio.QDReader.GameTwo;

import android.content.DialogInterface;

final class ClearDialogNegativeListener implements DialogInterface.OnClickListener {
	final GameMessageViewManage manage;

	ClearDialogNegativeListener(GameMessageViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
