package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageActivity activity;

	MessageItemClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageActivity.showDeleteDialog(this.activity, position);
	}
}
