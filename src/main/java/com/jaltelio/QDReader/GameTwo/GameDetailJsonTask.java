package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

import org.json.JSONObject;

final class GameDetailJsonTask implements Runnable {
	final GameDetailViewManage manage;
	private final String gameId;

	GameDetailJsonTask(GameDetailViewManage manage, String gameId) {
		this.manage = manage;
		this.gameId = gameId;
	}

	@Override
	public final void run() {
		JSONObject json = GameDetailViewManage.loaderOf(this.manage).getJson(GameDetailViewManage.buildDetailUrl(this.gameId), "UTF-8");
		Message msg = new Message();
		msg.what = 1;
		msg.obj = json;
		GameDetailViewManage.handlerOf(this.manage).sendMessage(msg);
	}
}
