/*
 * Handles a tap on a bookmark row by passing the record's type and readCount, followed by 0, to
 * the activity's setThemeColors.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.ReadRecord;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final BookDirectoryView owner;
	BookmarkItemClickListener(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads bookmarkAdapter directly; showBookmarks sets that same adapter on the list in the
		// same call, so positions line up.
		ReadRecord record = owner.bookmarkAdapter.bookmarks[position];
		owner.activity.setThemeColors(new int[] { record.type, record.readCount, 0 });
	}
}
