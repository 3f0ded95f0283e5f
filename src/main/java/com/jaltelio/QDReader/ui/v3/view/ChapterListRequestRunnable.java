/*
 * Fetches chapter-list JSON from the owner's requestUrl and posts it, possibly null, to the
 * owner's handler as message 1.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import org.json.JSONObject;

final class ChapterListRequestRunnable implements Runnable {

	ChapterListRequestRunnable(BookListPage containpage) {
		owner = containpage;
		reset = false;
	}

	@Override
	public final void run() {
		JSONObject chapListJson = owner.networkHelper.requestJson(owner.requestUrl, "UTF-8");
		Message t = new Message();
		t.what = 1;
		t.obj = chapListJson;
		// arg1 tells ChapterLoadHandler whether to clear its list first; with reset fixed at false
		// it is 0, so items are appended.
		t.arg1 = reset ? 1 : 0;
		owner.handler.sendMessage(t);
	}

	private final boolean reset;
	final BookListPage owner;
}
