/*
 * Dialog click listener that keeps a BookShelfAdapter reference; its onClick body is empty, so
 * clicks do nothing here.
 */
package com.jaltelio.QDReader.ui.chapter;

import android.content.DialogInterface;

final class SecurityListener implements DialogInterface.OnClickListener {
	final BookShelfAdapter downloader;

	SecurityListener(BookShelfAdapter downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
