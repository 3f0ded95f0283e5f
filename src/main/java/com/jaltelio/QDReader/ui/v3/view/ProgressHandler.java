package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	final PluginView owner;

	ProgressHandler(PluginView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.progressBar.setProgress((int) (((Double) msg.obj).doubleValue() * 100));
			break;
		case 2:
			owner.downloading = false;
			owner.progressBar.setVisibility(View.GONE);
			PluginView.installApk(owner, (String) msg.obj);
			break;
		case 3:
			owner.downloading = false;
			owner.progressBar.setVisibility(View.GONE);
			break;
		}
	}
}
