package com.jaltelio.QDReader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DownloadService fetching a book from the site's stand-in into the book's chapter database, and a failed download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

	private void download(int bookId, String name) {
		AppHost.startServer();
		AppHost host = new AppHost();
		Intent intent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
		intent.putExtra("QDBookId", bookId);
		intent.putExtra("BookName", name);
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
		for (int t = 0; t < 150 && !completed(bookId); t++) {
			host.run(100);
		}
		assertTrue("no ACTION_BOOK_DOWNLOAD_COMPLETED for " + bookId, completed(bookId));
		host.run(500);
	}

	private boolean completed(int bookId) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.jaltelio.QDReader.ACTION_BOOK_DOWNLOAD_COMPLETED".equals(i.getAction()) && i.getIntExtra("QDBookId", 0) == bookId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void downloadsBookIntoItsDatabase() {
		download(1001002, "山海行者");
		ArrayList chapters = ChapterDatabase.getDatabase(app, 1001002, app.getQdUserId()).getChapters();
		assertEquals(3, chapters.size());
		for (Object o : chapters) {
			ChapterItem c = (ChapterItem) o;
			assertEquals(c.chapterName, 1, c.isDownloaded);
		}
		assertEquals("第一章 残图", ((ChapterItem) chapters.get(0)).chapterName);
		String text = ChapterCache.readText(1001002, 20101);
		assertTrue(text, text != null && text.length() > 10 && !text.contains("document.write"));
		assertEquals("山海行者", new ReaderDataStore(app).getBookByBookIdAndUser(1001002, app.getQdUserId()).bookName);
	}

	@Test
	public void reportsFailedDownload() {
		download(9999999, "无此书");
		assertEquals(0, ChapterDatabase.getDatabase(app, 9999999, app.getQdUserId()).getChapters().size());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(9999999);
		assertEquals("《无此书》下载失败", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
	}
}
