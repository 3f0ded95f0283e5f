package com.jaltelio.QDReader.ui;

import android.view.View;

final class MessageBackClickListener implements View.OnClickListener {
	final MessageActivity activity;

	MessageBackClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
