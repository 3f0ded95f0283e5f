package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final PluginView owner;

	DownloadCancelListener(PluginView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
