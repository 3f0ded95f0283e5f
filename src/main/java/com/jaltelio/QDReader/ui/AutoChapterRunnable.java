package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.ChapterLoader;
import com.jaltelio.QDReader.model.BookRecord;

final class AutoChapterRunnable implements Runnable {
	final DirectoryActivity activity;
	private final BookRecord book;

	AutoChapterRunnable(DirectoryActivity activity, BookRecord book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	public final void run() {
		new ChapterLoader(this.book.filePath, this.book.bookId, this.activity.getDataStore(), this.activity.chapterLoadCallback).search();
		this.book.isGeneratedChapter = 1;
		this.activity.getDataStore().updateBook(this.book);
		this.activity.handler.sendEmptyMessage(1);
	}
}
