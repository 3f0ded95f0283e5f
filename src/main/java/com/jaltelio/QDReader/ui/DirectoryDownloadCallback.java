package com.jaltelio.QDReader.ui;

final class DirectoryDownloadCallback implements BuyRefreshCallback {
	final DirectoryActivity activity;

	DirectoryDownloadCallback(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		DirectoryActivity.startDownloadThread(this.activity);
	}
}
