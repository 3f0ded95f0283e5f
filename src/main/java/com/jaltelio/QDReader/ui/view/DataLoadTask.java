/*
 * Fetches requestUrl with the view's jsonFetcher and posts the result to its handler as message 0.
 * A null result becomes the network-failure toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class DataLoadTask implements Runnable {
	final BookStorePaiHangView owner;

	DataLoadTask(BookStorePaiHangView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		JSONObject jsonObject = owner.jsonFetcher.fetchJson(
				owner.requestUrl);
		Message message = new Message();
		message.what = 0;
		message.obj = jsonObject;
		owner.handler.sendMessage(message);
	}
}
