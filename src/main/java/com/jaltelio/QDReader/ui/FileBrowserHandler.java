/*
 * Applies progress from a file scan to the browser screen. what 0 appends a found book to entries
 * and refreshes the list, and what 1 shows the total count when the scan ends. what 2 shows the
 * path currently being scanned.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.model.BookInfo;

final class FileBrowserHandler extends Handler {
	FileBrowserHandler(FileBrowserActivity activity) {
		this.activity = activity;
	}

	final FileBrowserActivity activity;

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			BookInfo info = (BookInfo) msg.obj;
			activity.entries.add(info);
			activity.adapter.notifyDataSetChanged();
			break;
		case 1:
			activity.pathText.setText("扫描完毕，共找到" + activity.entries.size()
					+ "本电子书");
			activity.backButton.setText("返回文件夹");
			break;
		case 2:
			// For what 2, msg.obj must be non-null because toString is called on it.
			activity.pathText.setText("正在扫描:" + msg.obj.toString());
			break;
		}
	}

}
