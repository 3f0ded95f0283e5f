package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.view.View;

import com.jaltelio.QDReader.model.UserBook;

final class MessageDeleteListener implements DialogInterface.OnClickListener {
	final MessageActivity activity;
	private final UserBook message;
	private final int index;

	MessageDeleteListener(MessageActivity activity, UserBook message, int index) {
		this.activity = activity;
		this.message = message;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.getDataStore().deleteMessage(this.message.score);
		this.activity.messages.remove(this.index);
		this.activity.messageAdapter.notifyDataSetChanged();
		if (this.activity.messages.size() == 0) {
			this.activity.messageList.setVisibility(View.GONE);
			this.activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
