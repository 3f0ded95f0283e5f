/*
 * Turns chapter progress callbacks into what=2 messages that carry the chapter name and percent,
 * and posts them to the directory view's handler, so list updates run on the handler's thread
 * rather than on the caller's.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.ChapterProgressListener;

final class ChapterProgressReceiver implements ChapterProgressListener {
	final BookDirectoryView owner;
	ChapterProgressReceiver(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void onProgress(String chapterName, int progress) {
		Message message = new Message();
		message.what = 2;
		message.obj = chapterName;
		message.arg1 = progress;
		this.owner.handler.sendMessage(message);
	}
}
