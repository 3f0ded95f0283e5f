/*
 * Applies chapter-scan messages on the view's thread and ignores every message once the activity
 * is finishing.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.util.DialogUtil;

final class DirectoryHandler extends Handler {
	final BookDirectoryView owner;
	DirectoryHandler(BookDirectoryView view) {
		this.owner = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!owner.activity.isFinishing()) {
			switch (msg.what) {
			case 1: // chapter splitting finished
				if (owner.progressDialog != null) {
					DialogUtil.dismissDialog(owner.progressDialog);
				}
				// Showing the chapters again refreshes the list, and the selection is then reset
				// to the first row, overriding the offset that showChapters chose.
				owner.showChapters(owner.currentChapterIndex);
				owner.listView.setSelection(0);
				break;
			case 2: // a chapter was found, arg1 is the progress in percent
				owner.chapterNames.add(msg.obj.toString());
				owner.chapterAdapter.notifyDataSetChanged();
				// Keeps the newest chapter in view; with five names, row 4 is selected, and the
				// list is shown because it now holds at least one entry.
				owner.listView.setSelection(owner.chapterNames.size() - 1);
				owner.listView.setVisibility(View.VISIBLE);
				owner.emptyView.setVisibility(View.GONE);
				if (owner.progressDialog != null) {
					owner.progressDialog.setMessage("智能断章已经完成 " + msg.arg1 + "%\n" + owner.currentChapterName);
				}
				break;
			}
		}
	}
}
