package com.jaltelio.QDReader.Game;

import android.os.Message;

import org.json.JSONObject;

final class NetworkCallback implements Runnable {
	final GameMoreActivity activity;

	NetworkCallback(GameMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		JSONObject obj = this.activity.networkHelper.getJson(this.activity.buildGameListUrl(), "UTF-8");
		Message message = new Message();
		message.what = 1;
		message.obj = obj;
		GameMoreActivity.getHandler(this.activity).sendMessage(message);
	}
}
