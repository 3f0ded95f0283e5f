/*
 * Handler that turns message codes from background work into MainActivity actions. These are
 * opening a saved chapter, showing fixed or passed-in toasts, reloading ads and categories, or
 * finishing the activity. Code 7, sent by MainRefreshTask, only calls MainActivity.doNothing.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.model.BookRecord;

final class MainMessageHandler extends Handler {
	MainMessageHandler(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			MainActivity.doNothing();
			break;

		case 8:
			// A chapter has been saved: open the book at that chapter
			MainActivity.joinThread(activity.downloadThread);
			if (msg != null) {
				long uid = activity.application.getQdUserId();
				int index = msg.arg1;
				BookRecord record = activity.getDataStore().getBookByBookIdAndUser(index, uid);
				if (record != null)
					activity.openBook(record.bookId, msg.arg2);
			}
			break;

		case 9:
			if (activity.toastHelper != null)
				activity.toastHelper.show(activity, "\u6279\u91CF\u66F4\u65B0\u5B8C\u6210", 0);
			break;

		case 10:
			if (activity.toastHelper != null && msg != null && msg.obj != null) {
				// The message object's text is placed between fixed prefix and suffix strings to
				// form the toast.
				String obj = msg.obj.toString();
				activity.toastHelper.show(activity, (new StringBuilder("\u300A")).append(obj)
						.append("\u300B\u4E0B\u8F7D\u5931\u8D25").toString(), 0);
			}
			break;

		case 11:
			if (activity.toastHelper != null)
				activity.toastHelper.show(activity, "\u5F00\u59CB\u6279\u91CF\u66F4\u65B0", 0);
			break;

		case 14:
			// Failures while loading ads or categories are printed and swallowed, so one failed
			// reload does not end message handling.
			try {
				if (activity.adView != null)
					activity.adView.loadAds();
				if (activity.categoryView != null)
					activity.categoryView.loadCategories();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1:
			if (activity.toastHelper != null && msg != null && msg.obj != null) {
				String obj1 = msg.obj.toString();
				activity.toastHelper.show(activity, obj1, 0);
			}
			break;

		case 2:
			activity.finish();
			break;
		}
	}

	final MainActivity activity;
}
