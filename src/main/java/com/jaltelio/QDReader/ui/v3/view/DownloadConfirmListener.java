package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;
import android.view.View;

final class DownloadConfirmListener implements DialogInterface.OnClickListener, Runnable {
	final PluginView owner;

	DownloadConfirmListener(PluginView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.downloading = true;
		owner.progressBar.setProgress(0);
		owner.progressBar.setVisibility(View.VISIBLE);
		new Thread(this).start();
	}

	@Override
	public final void run() {
		PluginView.downloadPlugin(owner);
		PluginView.getHandler(owner).sendEmptyMessage(3);
	}
}
