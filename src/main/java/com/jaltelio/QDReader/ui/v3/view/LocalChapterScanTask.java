package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ChapterLoader;

final class LocalChapterScanTask implements Runnable {
	final BookDirectoryView owner;
	LocalChapterScanTask(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void run() {
		ChapterLoader loader = new ChapterLoader(owner.activity.bookInfo.filePath, owner.activity.bookId,
				owner.activity.getDataStore(), owner.progressCallback);
		loader.search();

		owner.activity.bookInfo.isGeneratedChapter = 1;
		owner.activity.getDataStore().updateBook(owner.activity.bookInfo);
		owner.handler.sendEmptyMessage(1);
	}
}
