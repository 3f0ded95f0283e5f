/*
 * Wraps one DownloadTask so that GameService.downloadFile can be run by anything that accepts a
 * Runnable.
 */
package com.jaltelio.QDReader.Game.service;

final class DownloadStartRunnable implements Runnable {
	final GameService gameService;
	private final DownloadTask task;

	DownloadStartRunnable(GameService gameService, DownloadTask task) {
		this.gameService = gameService;
		this.task = task;
	}

	@Override
	public final void run() {
		GameService.downloadFile(gameService, task);
	}
}
