package com.jaltelio.QDReader.GameTwo;

import android.content.DialogInterface;

final class DeleteFileCancelListener implements DialogInterface.OnClickListener {
	final MyGameViewManage manage;

	DeleteFileCancelListener(MyGameViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
