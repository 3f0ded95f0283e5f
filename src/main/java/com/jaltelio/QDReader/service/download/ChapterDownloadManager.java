/*
 * Queues chapter downloads for a book and tracks which are still outstanding. addChapters records
 * each chapter not yet downloaded in a pending list and an id map, both under a shared lock, then
 * submits a DownloadTask with this object as callback. onDownloadComplete removes the chapter from
 * both, caches and broadcasts it on success, and once nothing is pending starts a ChapterLoadTask
 * thread.
 */
package com.jaltelio.QDReader.service.download;

import android.content.Intent;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class ChapterDownloadManager implements DownloadCallback {

	/**
	 * Both collections change only inside synchronized(lock). The map's key and value are the same
	 * chapter id, so it serves as a set for containsChapter.
	 */
	LinkedList pendingChapters = new LinkedList();
	HashMap chapterMap = new HashMap();
	Object lock = new Object();

	private ChapterDownloadManager() {
	}

	private static ChapterDownloadManager instance;
	public static ChapterDownloadManager getInstance() {
		if (instance == null)
			instance = new ChapterDownloadManager();
		return instance;
	}

	public final boolean containsChapter(int chapterId) {
		return this.chapterMap.containsKey(Integer.valueOf(chapterId));
	}

	public final void addChapters(int bookId, ArrayList chapters) {
		BaseApplication app = BaseApplication.getInstance();
		BookRecord book = app.getDataAccess().getBookByBookIdAndUser(bookId, app.getQdUserId());
		
		// Stays 0 when no book record exists for this book and user. Otherwise it is copied from
		// the record's qdUserId and later passed to ChapterLoadTask as its updateTime.
		long unitId = 0;
		if(book != null){
			unitId = book.qdUserId;
		}

		Iterator iterator = chapters.iterator();
		while (iterator.hasNext()) {
			ChapterItem chapter = (ChapterItem) iterator.next();

			if (chapter.isDownloaded == 1){
				continue;
			}

			chapter.volumeId = bookId;
			chapter.unitId = unitId;
			
			synchronized (lock) {
				this.pendingChapters.add(chapter);
				this.chapterMap.put(Integer.valueOf(chapter.chapterId), Integer.valueOf(chapter.chapterId));
			}

			String url;
			String path;
			if (chapter.isVip == 1) {
				url = ChapterCache.vipChapterUrl(chapter.volumeId, chapter.chapterId);
				path = ChapterCache.chapterQdPath(chapter.volumeId, chapter.chapterId);
			} else {
				url = ChapterCache.chapterUrl(chapter.volumeId, chapter.chapterId);
				path = ChapterCache.chapterCptPath(chapter.volumeId, chapter.chapterId);
			}
			// Priority 1 is positive, so DownloadQueue.submit replaces it with the current queue
			// length.
			DownloadTask task = new DownloadTask(url, path, 1, this, chapter);
			DownloadQueue.getInstance().submit(task);
		}
	}

	@Override
	public final void onDownloadComplete(DownloadTask task, boolean succeed) {
		if (task != null && task.tag != null) {
			ChapterItem chapter = (ChapterItem) task.tag;
			synchronized (lock) {
				this.pendingChapters.remove(chapter);
				this.chapterMap.remove(Integer.valueOf(chapter.chapterId));
			}
			int bookId = chapter.volumeId;
			long unitId = chapter.unitId;
			// Failed chapters are still dropped from the pending set above, so they can be added
			// again, but they are neither cached nor broadcast.
			if (succeed) {
				ChapterCache.cacheChapter(bookId, unitId, chapter);
				Intent intent = new Intent("com.jaltelio.QDReader.ACTION_CHAPTER_COMPLETE");
				intent.putExtra("QDBookId", bookId);
				intent.putExtra("Chapter", chapter);
				intent.putExtra("IsSucess", succeed);

				BaseApplication.getInstance().sendBroadcast(intent);
			}

			if (this.pendingChapters.size() == 0) {
				new Thread(new ChapterLoadTask(this, bookId, unitId)).start();
			}
		}
	}
}
