/*
 * Handles the directory's messages on the view's thread and ignores them once the activity is
 * finishing. Message 3 shows a long toast about a user mismatch; message 5 dismisses the progress
 * dialog, rebuilds the directory when arg1 is non-negative, and then resets the footer.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class RefreshHandler extends Handler {
	final ChapterDirectoryView owner;

	RefreshHandler(ChapterDirectoryView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!owner.activity.isFinishing()) {

			switch (msg.what) {
			case 3:
				owner.activity.toastHelper.show(owner.activity,
						"下载用户和当前用户不匹配，无法更新", 1);
				break;
			case 5:
				com.jaltelio.QDReader.util.DialogUtil
						.dismissDialog(owner.progressDialog);
				// A negative arg1 skips the reload but still restores the footer below.
				if (msg.arg1 >= 0) {
					try {
						owner.activity.readerView.updateReadRecord();
					} catch (Exception e) {
					}
					String status = "刷新书架完本之后：" + owner.activity.bookInfo.status;
					owner.activity.loadChapters();
					// If the current index cannot be read, selectedPosition keeps its previous
					// value.
					try {
						owner.selectedPosition = owner.activity.readerView.pageProvider
								.getCurrentIndex();
					} catch (Exception e) {
					}
					String status2 = "刷新书架完本之后：" + owner.activity.bookInfo.status;
					owner.updateDirectory(owner.selectedPosition);
				}
				try {
					owner.footerView.findViewById(R.id.current_loading)
							.setVisibility(View.GONE);
					((TextView) (owner.footerView
							.findViewById(R.id.current_action)))
							.setText("查看更多");
					// Leaves the list at its last adapter row, aligned to the top.
					owner.chapterListView.setSelectionFromTop(
							owner.adapter.getCount() - 1, 0);
				} catch (Exception e) {
				}
				break;
			}
		}
	}
}
