package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.core.search.ChapterLoader;

final class LocalChapterScanTask implements Runnable {
	final BookDirectoryView owner;
	LocalChapterScanTask(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void run() {
		ChapterLoader loader = new ChapterLoader(owner.activity.bookInfo.bookPath, owner.activity.bookId,
				owner.activity.getDatabase(), owner.progressCallback);
		loader.load();

		owner.activity.bookInfo.loadState = 1;
		owner.activity.getDatabase().handleItem(owner.activity.bookInfo);
		owner.handler.sendEmptyMessage(1);
	}
}
