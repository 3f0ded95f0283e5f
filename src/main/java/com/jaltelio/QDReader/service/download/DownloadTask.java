/*
 * Single file download run on DownloadQueue's pool. An existing file counts as success; otherwise
 * url is fetched to filePath, and the result goes to the listener. The fetch and the report are
 * both skipped while the queue is stopped.
 */
package com.jaltelio.QDReader.service.download;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;

public final class DownloadTask implements Comparable, Runnable {

	public DownloadTask(String url, String filePath, int priority, DownloadCallback listener, Object tag) {
		this.url = url;
		this.filePath = filePath;
		this.priority = priority;
		this.listener = listener;
		this.tag = tag;
	}

	public String url;
	public String filePath;
	public int priority;
	public DownloadCallback listener;
	public Object tag;
	
	@Override
	public final int compareTo(Object object) {
		DownloadTask task = (DownloadTask) object;
		if (this.priority < task.priority)
			return -1;
		if (this.priority > task.priority)
			return 1;
		return 0;
	}

	@Override
	public final void run() {
		boolean result = false;
		// 19 is Android's lowest thread priority.
		android.os.Process.setThreadPriority(19);
		// An already existing file counts as a successful download
		if (new File(this.filePath).exists()) {
			result = true;
		} else {
			try {
				if (!DownloadQueue.getInstance().isStopped()) {
					result = NetworkUtil.downloadFile(BaseApplication.getInstance(), this.url, this.filePath, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}

		// After cancelAll no callback fires, even for a file that already existed.
		if (!DownloadQueue.getInstance().isStopped() && this.listener != null)
			this.listener.onDownloadComplete(this, result);
	}
}
