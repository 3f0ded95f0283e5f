/*
 * Receives each status string set through DownloadManager.setStatus, including empty resets.
 */
package com.jaltelio.QDReader.Game.service;

public interface StatusCallback {
	public void onStatusChanged(String status);
}
