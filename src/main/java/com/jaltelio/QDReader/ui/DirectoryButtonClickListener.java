package com.jaltelio.QDReader.ui;

import android.view.View;

final class DirectoryButtonClickListener implements View.OnClickListener {
	final DirectoryActivity activity;

	DirectoryButtonClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DirectoryActivity.showDirectory(this.activity);
	}
}
