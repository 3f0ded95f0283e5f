package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

final class DeleteAllBookmarksListener implements DialogInterface.OnClickListener {
	final DirectoryActivity activity;
	private final MenuItem item;

	DeleteAllBookmarksListener(DirectoryActivity activity, MenuItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.getDataStore().deleteBookmarksByBookId(this.activity.bookId);
		this.activity.setupBookmarkAdapter();
	}
}
