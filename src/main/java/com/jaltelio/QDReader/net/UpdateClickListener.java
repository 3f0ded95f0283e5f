package com.jaltelio.QDReader.net;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;

	UpdateClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		checker.showProgressDialog();
		UpdateChecker.startDownload(checker, UpdateChecker.getApkUrl(checker));
	}
}
