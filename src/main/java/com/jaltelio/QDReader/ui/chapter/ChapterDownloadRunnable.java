/*
 * Background task that, only when the adapter's activity reports a network, calls buyVipChapter
 * for a chapter flagged VIP if checkVip is set, then passes the book id and chapter to the
 * adapter's downloadChapter.
 */
package com.jaltelio.QDReader.ui.chapter;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.net.NetworkUtil;

final class ChapterDownloadRunnable implements Runnable {
	final BookShelfAdapter downloader;
	private final int bookId;
	private final ChapterItem item;
	private final boolean checkVip;

	ChapterDownloadRunnable(BookShelfAdapter downloader, int i, ChapterItem chapterItem, boolean checkVip) {
		this.downloader = downloader;
		this.bookId = i;
		this.item = chapterItem;
		this.checkVip = checkVip;
	}

	@Override
	public final void run() {
		if (NetworkUtil.isNetworkAvailable(this.downloader.activity)) {
			ChapterApi clickListener = new ChapterApi(this.downloader.activity.application, this.bookId);
			// Any nonzero isVip counts as VIP; with checkVip false the buy call is skipped but the
			// download still runs.
			if (this.item.isVip != 0) {
				if (this.checkVip) {
					clickListener.buyVipChapter(this.item.chapterId, 0, 0, "");
				}
			}
			this.downloader.downloadChapter(this.bookId, this.item);
		}
	}
}
