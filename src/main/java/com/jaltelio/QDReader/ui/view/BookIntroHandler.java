/*
 * Main-thread message handler for a BookDetailView. Message 1 carries the loaded intro JSON: its
 * Data object is stored on the owner and then bound. Message 3 closes the settings progress dialog
 * and, when arg1 is 0, reloads the book record before toggling the update reminder.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class BookIntroHandler extends Handler {


	BookIntroHandler(BookDetailView detailView) {
		super();
		this.owner = detailView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				JSONObject introData = (JSONObject) message.obj;
				try {
					// A null reply or any Result other than 0 counts as a load failure; JSON
					// errors reach the catch and show the same toast.
					if (introData == null || introData.getInt("Result") != 0) {
						Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
						return;
					}

					owner.bookInfo = introData.getJSONObject("Data");
					String bookIntro = "书介绍页信息:" + owner.bookInfo;

					owner.bindBookInfo();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(owner.activity, "加载失败，请检查网络", 1).show();
				}
				break;
			case 3:
				BookDetailView.dismissDialog(owner.settingProgressDialog);
				boolean hasSuccess = (message.arg1 == 0);
				if (hasSuccess) {
					long userId = owner.activity.application.getQdUserId();
					// Re-reads the book for the current user id from the data store; if no record
					// is found, the reminder is not toggled.
					owner.activity.book = owner.activity.getDataStore().getBookByBookIdAndUser(owner.activity.bookId, userId);
					if (owner.activity.book != null) {
						owner.toggleUpdateReminder();
					}
				} else {
					String errorMsg = "操作失败,请检查网络";
					owner.activity.toastHelper.show(owner.activity, errorMsg, 1);
				}
				break;
		}
	}

	final BookDetailView owner;
}
