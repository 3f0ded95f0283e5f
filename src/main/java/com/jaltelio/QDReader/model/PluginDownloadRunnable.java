/*
 * Worker-thread task started by DownloadConfirmListener. It builds a DeviceInfoReporter for the
 * activity's application and calls report with the plugin id, which keeps that call off the UI
 * thread.
 */
package com.jaltelio.QDReader.model;

import com.jaltelio.QDReader.net.DeviceInfoReporter;
import com.jaltelio.QDReader.ui.BaseActivity;

final class PluginDownloadRunnable implements Runnable {
	private final int textNum;
	private final BaseActivity context;
	final DownloadConfirmListener listener;

	PluginDownloadRunnable(DownloadConfirmListener downloadconfirmlistener,
			BaseActivity activity, int i) {
		listener = downloadconfirmlistener;
		context = activity;
		textNum = i;
	}

	@Override
	public final void run() {
		(new DeviceInfoReporter(context.application)).report(textNum);
	}
}
