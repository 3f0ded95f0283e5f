/*
 * Runnable that fetches the owner's book detail JSON from its book data manager and hands it to
 * the owner's handler as message 1, with the JSON object in obj.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class BookDescriptionTask implements Runnable {
	final BookDetailView	owner;

	BookDescriptionTask(BookDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		JSONObject json = this.owner.bookDataManager.getBookDetail(this.owner.bookId);
		String info = "书介绍页信息:" + json;

		Message message = new Message();
		message.what = 1;
		message.obj = json;
		this.owner.handler.sendMessage(message);
	}
}
