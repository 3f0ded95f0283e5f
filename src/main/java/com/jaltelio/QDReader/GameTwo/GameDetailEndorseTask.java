package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

import org.json.JSONObject;

final class GameDetailEndorseTask implements Runnable {
	final GameDetailViewManage manage;
	private final String gameId;

	GameDetailEndorseTask(GameDetailViewManage manage, String gameId) {
		this.manage = manage;
		this.gameId = gameId;
	}

	@Override
	public final void run() {
		JSONObject json = GameDetailViewManage.loaderOf(this.manage).getJson(GameDetailViewManage.buildAddEndorseUrl(this.gameId), "UTF-8");
		Message msg = new Message();
		msg.what = 4;
		msg.obj = json;
		GameDetailViewManage.handlerOf(this.manage).sendMessage(msg);
	}
}
