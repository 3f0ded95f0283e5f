package com.jaltelio.QDReader.ui;

import android.view.View;

final class SyncClickListener implements View.OnClickListener {
	final DirectoryActivity activity;

	SyncClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DirectoryActivity.startDownloadThread(this.activity);
	}
}
