/*
 * Routes taps on the two tab headers by view id, showing the chapters at the remembered chapter
 * index or reloading the bookmarks.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class TabClickListener implements android.view.View.OnClickListener {
	final BookDirectoryView owner;
	TabClickListener(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.v3_bookdirectory_title_dir) {
			owner.showChapters(owner.currentChapterIndex);
		} else if (v.getId() == R.id.v3_bookdirectory_title_bookmark) {
			owner.showBookmarks();
		}
	}
}
