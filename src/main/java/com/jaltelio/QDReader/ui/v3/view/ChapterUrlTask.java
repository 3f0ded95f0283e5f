/*
 * Builds one page request from the owner's base URL, fetches it as UTF-8 JSON, and posts the
 * result to the owner's handler as message 1.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class ChapterUrlTask implements Runnable {
	ChapterUrlTask(BookListView booklistview) {
		owner = booklistview;
	}

	@Override
	public final void run() {
		String s;
		// The paging parameter joins with & when the URL already has a query, so list?type=1 with
		// moreText p and pageIndex 3 becomes list?type=1&p=3. Otherwise it starts the query with
		// ?.
		if (owner.requestUrl.indexOf("?") > 0) {
			s = (new StringBuilder("&")).append(owner.moreText).append("=")
					.append(owner.pageIndex).toString();
		} else {
			s = (new StringBuilder("?")).append(owner.moreText).append("=")
					.append(owner.pageIndex).toString();
		}

		JSONObject jsonobject = owner.voteLogLoader.fetchJson((new StringBuilder(
				String.valueOf(owner.requestUrl))).append(s).toString(),
				"UTF-8");

		Log.e("strUrl + queryString", (new StringBuilder(
				String.valueOf(owner.requestUrl))).append(s).toString());
		// Sending through the handler delivers the JSON on the thread that owns the handler.
		Message message = new Message();
		message.what = 1;
		message.obj = jsonobject;
		owner.handler.sendMessage(message);
	}

	final BookListView owner;
}
