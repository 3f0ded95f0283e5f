/*
 * Handles taps on file browser rows, where chapterCount on each BookInfo entry marks the row kind.
 * A value of 0 goes up a level and 1 opens the directory named by bookName. Any other value
 * toggles that book on the shelf through the row's checkbox.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader.model.BookInfo;

import java.io.File;

final class FileBrowserItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	FileBrowserItemClickListener(FileBrowserActivity activity) {
		this.activity = activity;
	}

	final FileBrowserActivity activity;

	public final void onItemClick(
			android.widget.AdapterView<?> parent,
			View view, int index, long id) {
		BookInfo info = (BookInfo) activity.entries.get(index);
		if (info.chapterCount == 0) {
			FileBrowserActivity.navigateUp(activity);
		} else if (info.chapterCount == 1) {
			// currentDir is replaced even when the path is not a directory; in that case the
			// listing stays unchanged.
			activity.currentDir = new File(info.bookName);
			if (activity.currentDir.isDirectory()) {
				File[] files = activity.currentDir.listFiles();
				FileBrowserActivity.displayFiles(activity, files);
			}
		} else {
			// The row's tag must hold a FileViewHolder, whose checkbox is passed along with the
			// activity's categoryId.
			FileViewHolder viewHolder = (FileViewHolder) view.getTag();
			FileBrowserActivity.toggleBookShelf(activity, info.bookName, viewHolder.checkBox,
					activity.categoryId);
		}
	}
}
