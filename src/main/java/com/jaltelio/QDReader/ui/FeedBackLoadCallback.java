package com.jaltelio.QDReader.ui;

import android.os.Message;

final class FeedBackLoadCallback implements Runnable {
	final NewFeedBackActivity activity;

	FeedBackLoadCallback(NewFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.pageIndex = 1;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = this.activity.dataManager.getFeedbackList(this.activity.userId, this.activity.sourceType, 1);
		this.activity.handler.sendMessage(msg);
	}
}
