package com.jaltelio.QDReader.ui;

import android.view.View;

final class BookmarkButtonClickListener implements View.OnClickListener {
	final DirectoryActivity activity;

	BookmarkButtonClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DirectoryActivity.showBookmarks(this.activity);
	}
}
