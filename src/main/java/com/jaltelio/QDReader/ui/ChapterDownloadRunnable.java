package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.ClickListener;
import com.jaltelio.QDReader.net.NetChecker;

final class ChapterDownloadRunnable implements Runnable {
	final ChapterDownloader downloader;
	private final int bookId;
	private final ChapterItem item;
	private final boolean checkVip;

	ChapterDownloadRunnable(ChapterDownloader downloader, int i, ChapterItem chapterItem, boolean checkVip) {
		this.downloader = downloader;
		this.bookId = i;
		this.item = chapterItem;
		this.checkVip = checkVip;
	}

	@Override
	public final void run() {
		if (NetChecker.isAvailable(this.downloader.activity)) {
			ClickListener clickListener = new ClickListener(this.downloader.activity.application, this.bookId);
			if (this.item.isVip != 0) {
				if (this.checkVip) {
					clickListener.requestChapter(this.item.chapterId, 0, 0, "");
				}
			}
			this.downloader.downloadChapter(this.bookId, this.item);
		}
	}
}
