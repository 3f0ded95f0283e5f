/*
 * Notification state for one GameService download: the Notification and its id, the title used as
 * the removal key, the display name in notification2, and progress.
 */
package com.jaltelio.QDReader.Game.service;

import android.app.Notification;

public final class DownloadTask {
	public Notification notification;
	public String notification2;
	public int notificationId;
	public String title;
	public String message;
	public int progress;
	final GameService gameService;

	public DownloadTask(GameService paramGameService) {
		this.gameService = paramGameService;
	}
}
