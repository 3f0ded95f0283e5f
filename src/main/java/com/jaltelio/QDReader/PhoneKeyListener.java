/*
 * Adds a praise to one chapter of the current book by requesting the praise URL, then posts the
 * request's result to the manager's handler.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.model.ChapterItem;

final class PhoneKeyListener implements Runnable {
	final PraiseManager manager;
	private final ChapterItem chapter;

	PhoneKeyListener(PraiseManager manager, ChapterItem chapter) {
		this.manager = manager;
		this.chapter = chapter;
	}

	@Override
	public final void run() {
		String url = "https://api.novels.example/api/AddPraiseToBook.ashx?bookId=" + manager.activity.bookInfo.qdBookId
				+ "&chapterIds=" + chapter.chapterId;
		Message message = new Message();
		// With what 2 and the chapter id in arg1, the handler can tell this reply apart and know
		// which chapter it concerns.
		message.what = 2;
		message.arg1 = chapter.chapterId;
		message.obj = manager.requestJson(url);
		manager.resultHandler.sendMessage(message);
	}
}
