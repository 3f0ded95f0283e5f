/*
 * Turns the loader's result message into UI changes on the thread that created the view.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;

final class DirectoryHandler extends Handler {
	final BookDirectoryView owner;

	DirectoryHandler(final BookDirectoryView a) {
		owner = a;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: {
			owner.loadingView.setVisibility(8);
			// An arg1 of 0 means success; the loader sends -1 on any failure.
			if (msg.arg1 == 0) {
				owner.directoryList.setVisibility(0);
				owner.updateDirectory();
			} else {
				owner.activity.toastHelper.show(owner.activity, "加载目录失败，请检查网络", 0);
			}
			break;
		}
		}
	}
}
