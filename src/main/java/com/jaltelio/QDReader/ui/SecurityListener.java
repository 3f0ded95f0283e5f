package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class SecurityListener implements DialogInterface.OnClickListener {
	final ChapterDownloader downloader;

	SecurityListener(ChapterDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
