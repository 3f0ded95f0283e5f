/*
 * Fetches the owner's book list URL as UTF-8 JSON and posts the parsed object to the owner's
 * handler as message 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class BookListLoadTask implements Runnable {
	final BookStore_BookList owner;
	private final boolean append;

	BookListLoadTask(BookStore_BookList bookstore_booklist, boolean append) {
		owner = bookstore_booklist;
		this.append = append;
	}

	public final void run() {
		JSONObject data = owner.fetcher.getJson(owner.url, "UTF-8");

		Message result = new Message();
		result.what = 1;
		result.obj = data;
		// arg1 carries the append flag as 1 or 0.
		result.arg1 = append ? 1 : 0;

		owner.handler.sendMessage(result);
	}
}
