package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class DirectoryDownloadRunnable implements Runnable {
	final DirectoryActivity activity;
	private final DirectoryDownloadCallback callback;

	DirectoryDownloadRunnable(DirectoryActivity activity, DirectoryDownloadCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		int result = BookShelfHelper.loadChapterList(this.activity.qdBookId, this.activity.application, this.activity.getDataStore(), true);
		Message msg = new Message();
		if (result == -3) {
			msg.what = 3;
		} else {
			msg.what = 5;
			msg.arg1 = result == 0 ? 1 : result;
			if (result == -1) {
				this.activity.pendingLoginAction = this.callback;
			}
		}
		this.activity.handler.sendMessage(msg);
	}
}
