/*
 * Refresh hook kept on the activity; when invoked it makes the directory view that created the
 * download runnable reload its directory.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class DownloadCallback implements BuyRefreshCallback {
	final DownloadRunnable owner;

	DownloadCallback(DownloadRunnable downloadRunnable) {
		owner = downloadRunnable;
	}

	@Override
	public final void refresh() {
		DownloadRunnable.getOwner(owner).refreshDirectory();
	}
}
