/*
 * Loads the book's chapter list through the shelf helper, then reports the outcome as a message to
 * the directory view's handler instead of touching the view directly.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class DownloadRunnable implements Runnable {
	final ChapterDirectoryView owner;

	DownloadRunnable(ChapterDirectoryView chapterDirectoryView) {
		owner = chapterDirectoryView;
	}

	static ChapterDirectoryView getOwner(DownloadRunnable downloadRunnable) {
		return downloadRunnable.owner;
	}

	@Override
	public final void run() {
		// The result code picks the message: 0 sends what 5 with arg1 1, -1 and -2 go as arg1 of
		// what 5, and -3 sends what 3; any other code sends nothing.
		int code = BookShelfHelper.loadChapterList(owner.activity.bookInfo.qdBookId, owner.activity.application,
				owner.activity.getDataStore(), true);
		if (code == 0) {
			Message msg = new Message();
			msg.what = 5;
			msg.arg1 = 1;
			owner.handler.sendMessage(msg);
		} else if (code == -1) {
			// Before reporting, a callback that reloads the directory is stored as the activity's
			// pending login action.
			owner.activity.pendingLoginAction = new DownloadCallback(this);
			Message msg = new Message();
			msg.what = 5;
			msg.arg1 = -1;
			owner.handler.sendMessage(msg);
		} else if (code == -2) {
			Message msg = new Message();
			msg.what = 5;
			msg.arg1 = -2;
			owner.handler.sendMessage(msg);
		} else if (code == -3) {
			Message msg = new Message();
			msg.what = 3;
			owner.handler.sendMessage(msg);
		}
	}
}
