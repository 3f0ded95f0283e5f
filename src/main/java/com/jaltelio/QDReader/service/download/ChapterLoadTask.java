/*
 * Runnable that opens the chapter database for one book with the stored long as third argument,
 * then calls flushPending. ChapterDownloadManager starts it once no chapters are pending.
 */
package com.jaltelio.QDReader.service.download;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.ui.BaseApplication;

final class ChapterLoadTask implements Runnable {

	ChapterLoadTask(ChapterDownloadManager manager, int bookId, long updateTime) {
		super();
		this.manager = manager;
		this.bookId = bookId;
		// Receives the chapter's unitId from ChapterDownloadManager.
		this.updateTime = updateTime;
	}

	final ChapterDownloadManager manager;
	private final int bookId;
	private final long updateTime;

	@Override
	public final void run() {
		ChapterDatabase db = ChapterDatabase.getDatabase(BaseApplication.getInstance(), this.bookId, this.updateTime);
		db.flushPending();
	}
}
