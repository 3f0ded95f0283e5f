package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader_C1000616.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

/** An online book's chapter list and its update notice, from the start; the online book is the bundled 青石镇 (the poll's: the stand-in's 山海行者). */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {
	@After
	public void tearDown() {
		SiteServer.reset();
	}

	@Test
	public void updateNotice() throws Exception {
		AppHost host = ShelfTest.start();
		host.tap(R.id.main_btn1);
		ShelfTest.bookRow(host, "青石镇").performLongClick();
		host.run(300);
		ShelfTest.pick(host, "设置更新提醒");
		assertEquals("已设置更新提醒", ShadowToast.getTextOfLatestToast());
		BookRecord book = (BookRecord) ShelfTest.shelf(host).getDataStore().queryBooks(true, "LastReadTime desc", 0).get(0);
		// the older notice list (the "more" screen's entry): the book is listed; cancelling its notice empties the list
		host.launch(UpdateNotifyActivity.class, new Intent());
		ShelfTest.covered(host);
		host.run(1000);
		assertTrue(host.screen(), host.screen().startsWith("UpdateNotifyActivity: [返回] [如何设置更新提醒] [青石镇] [作者名:山中客"));
		ShelfTest.tapRow(host, R.id.updatenotify_list, "青石镇");
		host.tap(R.id.updatenotify_cancel);
		ShelfTest.confirm(host);
		assertEquals("UpdateNotifyActivity: [返回] [如何设置更新提醒] [暂无更新提醒的书籍] [全选] [取消提醒]", host.screen());
		assertEquals(0, ((BaseActivity) host.current()).getDataStore().getBookById(book.bookId).updateNotify);
	}

	@Test
	public void chapterPick() throws Exception {
		AppHost host = ShelfTest.start();
		MainGroupActivity main = (MainGroupActivity) host.current();
		BookRecord book = (BookRecord) main.getDataStore().queryBooks(true, "LastReadTime desc", 0).get(0);
		host.launch(DownloadChapterActivity.class, new Intent().putExtra("QDBookId", book.qdBookId));
		ShelfTest.covered(host);
		host.run(1000);
		assertTrue(host.screen(), host.screen().startsWith("DownloadChapterActivity: [青石镇] [返回] [第一章 山下小镇] [已下载]"));
		ShelfTest.tapRow(host, R.id.lstChapterlist, "第二章 书院先生");
		host.run(3000);
		// the pick reopens the main screen, which opens the reader at that chapter
		com.jaltelio.QDReader.model.ChapterItem second = (com.jaltelio.QDReader.model.ChapterItem) com.jaltelio.QDReader.DataAccess.ChapterDatabase
				.getDatabase(main.application, book.qdBookId, main.application.getQdUserId()).getChapters().get(1);
		com.jaltelio.QDReader.ui.v3.TextReadActivity reader = (com.jaltelio.QDReader.ui.v3.TextReadActivity) host.current();
		assertEquals(book.bookId, reader.bookId);
		assertEquals(second.chapterId, reader.getIntent().getIntExtra("ChapterIndex", 0));
	}

	/** The update poll (service/notify, run by the DownloadService the main screen starts) turns a new chapter of a stand-in
	 * book on the shelf with update notices on into a notification. */
	@Test
	public void updatePollNotifies() throws Exception {
		SiteServer.reset();
		AppHost host = ShelfTest.start();
		BaseApplication app = ((MainGroupActivity) host.current()).application;
		assertEquals(0, BookShelfHelper.loadChapterList(1001002, app, app.getDataAccess(), false));
		app.getDataAccess().updateUpdateNotify(app.getDataAccess().getBookByBookIdAndUser(1001002, app.getQdUserId()).bookId, 1);
		SiteServer.addChapter(1001002, 20104, "第四章 归途", "走出山海，他回到了出发的那座小城。");
		host.startServices();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int t = 0; t < 50 && shadowOf(nm).getNotification(1001002) == null; t++) {
			host.run(100);
		}
		Notification n = shadowOf(nm).getNotification(1001002);
		assertEquals("《山海行者》有新章节更新", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("第四章 归途", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
	}
}
