/*
 * Runs on the background thread started by DownloadClickListener and sends one DeviceInfoReporter
 * report with the argument 1, built from the manager's application.
 */
package com.jaltelio.QDReader.tts;

import com.jaltelio.QDReader.net.DeviceInfoReporter;

final class ResourceInstallTask implements Runnable {
	final DownloadClickListener listener;

	ResourceInstallTask(DownloadClickListener downloadclicklistener) {
		listener = downloadclicklistener;
	}

	@Override
	public final void run() {
		(new DeviceInfoReporter(
				DownloadClickListener.getManager(listener).app)).report(1);
	}
}
