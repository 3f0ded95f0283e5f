/*
 * Fetches the book's unit list and hands it to the buy view's handler as a message whose what is
 * 1; UnitBuyView.refresh queues it through runInBackground when no units are cached.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class BuyInfoLoader implements Runnable {
	/**
	 * 引用
	 */
	final UnitBuyView owner;

	BuyInfoLoader(UnitBuyView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ChapterApi chapterApi = new ChapterApi(owner.activity.application,
				owner.activity.bookId);
		JSONObject jsonObject = chapterApi.getUnitList();

		Message msg = new Message();
		msg.what = 1;
		msg.obj = jsonObject;
		UnitBuyView.getHandler(owner).sendMessage(msg);
	}
}
