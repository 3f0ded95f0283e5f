/*
 * Starts a download for a DownloadInfo and cancels the current one.
 */
package com.jaltelio.QDReader.Game.service;

public interface DownloadController {

	public abstract void start(DownloadInfo downloadinfo);

	public abstract void cancel();
}
