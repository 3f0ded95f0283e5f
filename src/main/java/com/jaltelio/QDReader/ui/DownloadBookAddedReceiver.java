/*
 * Broadcast receiver that reloads MainActivity's category view when a download-book-added
 * broadcast arrives.
 */
package com.jaltelio.QDReader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadBookAddedReceiver extends BroadcastReceiver {
	DownloadBookAddedReceiver(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK_ADDED".equals(intent.getAction())) {
			int i = intent.getIntExtra("QDBookId", -1);
			// A missing QDBookId reads as -1, so broadcasts without it are ignored, as are those
			// arriving before categoryView exists.
			if (i > 0 && activity.categoryView != null)
				activity.categoryView.loadCategories();
		}
	}

	final MainActivity activity;
}
