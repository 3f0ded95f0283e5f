package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.ChapterProgressListener;

final class ChapterLoadCallbackImpl implements ChapterProgressListener {
	final DirectoryActivity activity;

	ChapterLoadCallbackImpl(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(String title, int percent) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = percent;
		msg.obj = title;
		this.activity.handler.sendMessage(msg);
	}
}
