package com.jaltelio.QDReader.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final DirectoryActivity activity;

	BackClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
