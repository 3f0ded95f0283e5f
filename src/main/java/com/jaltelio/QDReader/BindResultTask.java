package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class BindResultTask implements Runnable {
	final PhoneBindDialog dialog;
	private final String token;

	BindResultTask(PhoneBindDialog dialog, String token) {
		this.dialog = dialog;
		this.token = token;
	}

	@Override
	public final void run() {
		JSONObject json = new ChapterApi(dialog.baseActivity.application, 0).validateLogin(token, "");
		Message message = new Message();
		message.what = 1;
		message.obj = json == null ? null : json.toString();
		dialog.handler.sendMessage(message);
	}
}
