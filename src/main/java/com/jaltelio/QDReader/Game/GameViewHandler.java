/*
 * Handles the game list result on the handler's thread. For message 1 it hides the loading bar and
 * passes a non-null JSON payload to QDGameViewManage.handleGameList. Other message codes are
 * ignored.
 */
package com.jaltelio.QDReader.Game;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class GameViewHandler extends Handler {
	final QDGameViewManage viewManage;

	GameViewHandler(QDGameViewManage paramQDGameViewManage) {
		this.viewManage = paramQDGameViewManage;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			JSONObject localJSONObject = (JSONObject) paramMessage.obj;
			// 8 is View.GONE, so the bar is hidden even when no list arrived.
			this.viewManage.loadingBar.setVisibility(8);
			if (localJSONObject != null)
				QDGameViewManage.handleGameList(this.viewManage,
						localJSONObject);
		}
	}
}
