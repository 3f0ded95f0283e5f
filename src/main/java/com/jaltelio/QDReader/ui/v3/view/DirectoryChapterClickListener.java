package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.ChapterItem;

final class DirectoryChapterClickListener implements AdapterView.OnItemClickListener {
	final ChapterDirectoryView owner;

	DirectoryChapterClickListener(ChapterDirectoryView chapterDirectoryView) {
		owner = chapterDirectoryView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.editMode) {
			ChapterItem ch = owner.adapter.getChapterItem(position - 1);
			int index = ChapterDirectoryView.indexOfChapter(owner, ch.chapterId);
			if (index >= 0) {
				owner.chapterItems.remove(index);
			} else {
				owner.chapterItems.add(ch);
			}
			if (owner.adapter != null)
				owner.adapter.notifyDataSetChanged();
		} else {
			int selectedIndex;
			if (owner.descending) {
				selectedIndex = ChapterDirectoryView.reversePositionOf(owner, position - 1);
			} else {
				selectedIndex = position - 1;
			}

			if (owner.activity.chapters != null && owner.activity.chapters.size() > selectedIndex) {
				ChapterItem item = (ChapterItem) owner.activity.chapters.get(selectedIndex);
				if (item.isVip == 1 && item.isDownloaded == 0) {
					owner.activity.jumpToChapter(item);
				}
				owner.activity.setPagingMode(selectedIndex);
			}
		}
	}
}
