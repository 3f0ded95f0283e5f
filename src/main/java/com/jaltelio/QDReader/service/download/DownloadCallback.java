/*
 * Callback told whether a DownloadTask succeeded once it finishes.
 */
package com.jaltelio.QDReader.service.download;

public interface DownloadCallback {
	void onDownloadComplete(DownloadTask task, boolean succeed);
}
