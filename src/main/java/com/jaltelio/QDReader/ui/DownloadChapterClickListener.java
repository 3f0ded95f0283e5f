/*
 * Opens the reader at a tapped chapter. The list position picks a ChapterItem from the activity's
 * chapters list, and its id goes with the fixed book id into an Intent for MainGroupActivity. The
 * chapter list activity then finishes.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.ChapterItem;

final class DownloadChapterClickListener implements
	AdapterView.OnItemClickListener {
	final DownloadChapterActivity activity;
	private final int bookId;

	DownloadChapterClickListener(DownloadChapterActivity activity,
			int bookId) {
		super();
		this.activity = activity;
		this.bookId = bookId;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v,
			int position, long id) {

		// The position indexes activity.chapters directly, so that list must be in the same order
		// as the adapter's rows.
		ChapterItem ci = ((ChapterItem) activity.chapters.get(position));
		Intent intent = new Intent();
		intent.setClass(activity, MainGroupActivity.class);
		intent.putExtra("OpenQDBookId", bookId);
		intent.putExtra("OpenQDBookChapterId", ci.chapterId);
		activity.startActivity(intent);
		activity.finish();
	}
}
