/*
 * Refreshes the book's chapter list for the current user and forwards the helper's result code
 * unchanged to the directory view's handler.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class StatusRunnable implements Runnable {
	final ChapterDirectoryView owner;

	StatusRunnable(ChapterDirectoryView chapterDirectoryView) {
		owner = chapterDirectoryView;
	}

	@Override
	public final void run() {
		int code = BookShelfHelper.refreshChapterList(owner.activity.bookInfo.qdBookId,
				owner.activity.bookInfo.qdUserId, owner.activity.application);
		Message msg = new Message();
		msg.what = 5;
		// Every code, failures included, goes out as arg1 of a what-5 message.
		msg.arg1 = code;
		owner.handler.sendMessage(msg);
	}
}
