/*
 * Runnable that refreshes the chapter list of the owner's book for the current user through
 * BookShelfHelper. It posts the returned flag to the owner's handler as message 3.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class BookCountTask implements Runnable {
	final BookDetailView	owner;

	BookCountTask(BookDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int flag = BookShelfHelper.refreshChapterList(this.owner.bookId, this.owner.activity.application.getQdUserId(),
				this.owner.activity.application);
		Message message = new Message();
		message.what = 3;
		// The handler reads the refresh result from arg1.
		message.arg1 = flag;
		this.owner.handler.sendMessage(message);
	}
}
