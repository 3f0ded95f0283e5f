/*
 * Runs off the UI thread: fetches one chapter's text from ChapterApi, stores it in
 * ChapterDatabase, and posts message code 8 to MainActivity's handler. MainMessageHandler answers
 * that message by opening the book at that chapter.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.ChapterApi;

final class ChapterSaveTask implements Runnable {
	ChapterSaveTask(MainActivity mainActivity, ChapterApi chapterApi,
			int cpIndex, ChapterDatabase chapterStore, ChapterItem cpItem, int pos) {
		activity = mainActivity;
		chapterSource = chapterApi;
		position = cpIndex;
		this.chapterStore = chapterStore;
		chapter = cpItem;
		index = pos;
	}

	@Override
	public final void run() {
		// Store the fetched chapter text, then let the main handler open it
		String s = chapterSource.getChapterText(position);
		// Null or whitespace-only text is neither saved nor marked downloaded, but the message
		// below is still sent.
		if (s != null && s.trim().length() > 0) {
			chapterStore.saveChapterContent(chapter.chapterId, s);
			chapterStore.updateChapterDownloaded(position, 1);
		}
		Message message = new Message();
		message.what = 8;
		// arg1 carries pos, which the handler looks up as a book id; arg2 carries the chapter
		// index.
		message.arg1 = index;
		message.arg2 = position;
		MainActivity.getHandler(activity).sendMessage(message);
	}

	private final ChapterDatabase chapterStore;
	private final ChapterItem chapter;
	private final int position;
	private final ChapterApi chapterSource;
	private final int index;
	final MainActivity activity;
}
