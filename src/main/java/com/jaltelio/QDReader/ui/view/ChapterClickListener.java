/*
 * Opens the reader for the tapped chapter after saving the loaded directory.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

final class ChapterClickListener implements AdapterView.OnItemClickListener {
	final BookDirectoryView owner;

	ChapterClickListener(final BookDirectoryView a) {
		owner = a;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// The clicked position is used as a direct index into owner.chapters.
		final ChapterItem cItem = (ChapterItem) owner.chapters.get(position);
		// persist the loaded directory before opening the reader
		BookShelfHelper.saveDirectory(owner.book, owner.placeholderVolumes, owner.chapters,
				owner.activity.application);

		// The reader receives the book id and the chapter's chapterId, not the list position,
		// under the keys QDBookId and ChapterIndex.
		final Intent intent = new Intent();
		intent.putExtra("QDBookId", owner.bookId);
		intent.putExtra("ChapterIndex", cItem.chapterId);
		intent.setClass(owner.activity, TextReadActivity.class);
		owner.activity.startActivity(intent);
	}
}
