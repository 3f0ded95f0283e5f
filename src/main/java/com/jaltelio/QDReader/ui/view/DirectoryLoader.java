/*
 * Fetches and parses a book's directory, storing chapters, volumes, units and the book record on
 * the owner. It then reports success or failure to the owner's handler with a message whose what
 * is 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader.net.ChapterApi;

import java.util.ArrayList;
import java.util.Arrays;

final class DirectoryLoader implements Runnable {
	final BookDirectoryView owner;

	DirectoryLoader(final BookDirectoryView a) {
		owner = a;
	}

	@Override
	public final void run() {
		final ChapterApi downloader = new ChapterApi(owner.activity.application, owner.bookId);
		final boolean result = downloader.getBookInfo(0, 0);
		boolean fail = false;
		final Message message = new Message();
		message.what = 1;
		if (result) {
			try {
				// Copied into an ArrayList so the list can be changed, unlike the fixed-size
				// Arrays.asList view.
				owner.chapters = new ArrayList(Arrays.asList(downloader.parseChapters()));
				owner.placeholderVolumes = downloader.parseVolumes();
				owner.volumes = downloader.parseUnits();
				// A 免费分册 marker with timestamp 0 is put first, but only when some units were
				// parsed.
				if (owner.volumes.size() > 0) {
					final NamedProgress namedProgress = new NamedProgress();
					namedProgress.timestamp = 0L;
					namedProgress.taskName = "免费分册";
					owner.volumes.add(0, namedProgress);
				}
				owner.book = downloader.parseBookRecord();
				fail = false;
			} catch (final Exception ex) {
				fail = true;
			}
		} else {
			fail = true;
		}
		if (fail) {
			message.arg1 = -1;
		} else {
			message.arg1 = 0;
		}
		owner.handler.sendMessage(message);
	}
}
