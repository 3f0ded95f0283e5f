/*
 * Fetches JSON from the owner's requestUrl through its voteLogLoader and posts it, possibly null,
 * to the owner's handler as message 1; reset is fixed at false, so arg1 is 0.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import org.json.JSONObject;

final class ChapterListRequestRunnable2 implements Runnable {

	ChapterListRequestRunnable2(BookListView booklistview) {
		owner = booklistview;
		reset = false;
	}

	@Override
	public final void run() {
		JSONObject chapListJson = owner.voteLogLoader.requestJson(owner.requestUrl, "UTF-8");
		Message t = new Message();
		t.what = 1;
		t.obj = chapListJson;
		t.arg1 = reset ? 1 : 0;
		owner.handler.sendMessage(t);
	}

	private final boolean reset;
	final BookListView owner;
}
