package com.jaltelio.QDReader.net;

final class DownloadTask implements Runnable {
	final UpdateChecker checker;
	private final String url;

	DownloadTask(UpdateChecker checker, String url) {
		this.checker = checker;
		this.url = url;
	}

	@Override
	public final void run() {
		UpdateChecker.fetchApk(checker, url);
	}
}
