package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.view.MenuItem;

import com.jaltelio.QDReader.model.ReadRecord;

final class DeleteBookmarkListener implements DialogInterface.OnClickListener {
	final DirectoryActivity activity;
	private final MenuItem item;

	DeleteBookmarkListener(DirectoryActivity activity, MenuItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ReadRecord bookmark = (ReadRecord) this.activity.listView.getItemAtPosition(this.item.getItemId());
		if (bookmark != null) {
			this.activity.getDataStore().deleteBookmark(bookmark.errorCount);
		}
		this.activity.setupBookmarkAdapter();
	}
}
