/*
 * Forwards each status string reported by the download service to GameMoreActivity.cancelDownload.
 */
package com.jaltelio.QDReader.Game;

import com.jaltelio.QDReader.Game.service.StatusCallback;

final class GameMoreCallback implements StatusCallback {
	final GameMoreActivity activity;

	GameMoreCallback(GameMoreActivity paramGameMoreActivity) {
		this.activity = paramGameMoreActivity;
	}

	@Override
	public final void onStatusChanged(String paramString) {
		this.activity.cancelDownload(paramString);
	}
}
