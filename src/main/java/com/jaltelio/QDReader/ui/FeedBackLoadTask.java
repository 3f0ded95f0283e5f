package com.jaltelio.QDReader.ui;

import android.os.Message;

final class FeedBackLoadTask implements Runnable {
	final NewFeedBackActivity activity;

	FeedBackLoadTask(NewFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = this.activity.dataManager.getFeedbackList(this.activity.userId, this.activity.sourceType, this.activity.pageIndex + 1);
		this.activity.handler.sendMessage(msg);
	}
}
