/*
 * Runnable that opens the chapter database for one book and the application's current user id,
 * then calls flushPending on it.
 */
package com.jaltelio.QDReader.service.download;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.ui.BaseApplication;

final class BookLoadTask implements Runnable {

	BookLoadTask(DownloadManager owner, int bookId) {
		super();
		this.owner = owner;
		this.bookId = bookId;
	}

	final DownloadManager owner;
	private final int bookId;
	
	@Override
	public final void run() {
		ChapterDatabase db = ChapterDatabase.getDatabase(BaseApplication.getInstance(), this.bookId, BaseApplication.getInstance().getQdUserId());
		db.flushPending();
	}
}
