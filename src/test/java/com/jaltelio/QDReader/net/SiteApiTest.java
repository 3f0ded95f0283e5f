package com.jaltelio.QDReader.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SiteServer;

/** The site's reading API through the app's client (ChapterApi, BookShelfHelper) against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SiteApiTest {
	BaseApplication app;

	@Before
	public void setUp() {
		AppHost.startServer();
		SiteServer.reset();
		new AppHost();
		app = (BaseApplication) RuntimeEnvironment.getApplication();
	}

	@Test
	public void bookInfoChapterListAndFreeTextAreStored() {
		assertEquals(0, BookShelfHelper.loadChapterList(1001001, app, app.getDataAccess(), false));
		BookRecord book = app.getDataAccess().getBookByBookIdAndUser(1001001, app.getQdUserId());
		assertEquals("星河剑歌", book.bookName);
		assertEquals("林远", book.author);
		assertEquals(20004, book.lastChapterId);
		ChapterDatabase db = ChapterDatabase.getDatabase(app, 1001001, app.getQdUserId());
		ArrayList chapters = db.getChapters();
		assertEquals(4, chapters.size());
		assertEquals("第一章 旧剑", ((ChapterItem) chapters.get(0)).chapterName);
		assertEquals(1, ((ChapterItem) chapters.get(2)).isVip);
		// as the shelf's ChapterSaveTask does: fetch the free chapter's text and keep it in the book's database
		String text = new ChapterApi(app, 1001001).getChapterText(20001);
		db.saveChapterContent(20001, text);
		db.updateChapterDownloaded(20001, 1);
		String stored = ChapterCache.readText(1001001, 20001);
		assertTrue(stored, stored.startsWith("　　山村的清晨总是很安静，林川推开木门"));
		assertTrue(stored, stored.contains("\n　　剑身上"));
		assertFalse(stored, stored.contains("document.write") || stored.endsWith("')"));
		assertEquals(1, db.getChapter(20001).isDownloaded);
	}

	@Test
	public void vipChapterIsRefusedUnpaidThenBought() throws Exception {
		ChapterApi api = new ChapterApi(app, 1001001);
		JSONObject login = api.login("reader", "reader2013");
		DataRequestHelper.putSetting(app.getDataAccess(), "SettingCmfuToken", login.getString("cmfuToken"));
		JSONObject refused = api.buyVipChapter(20003, 0, 0, "");
		assertEquals(-4, refused.getInt("Result"));
		assertEquals(0, refused.getInt("Balance"));
		assertNull(api.getBuyedChapterIds());
		SiteServer.setBalance(SiteServer.userId(), 10);
		JSONObject bought = api.buyVipChapter(20003, 0, 0, "");
		assertEquals(1, bought.getInt("Result"));
		assertEquals(10 - bought.getInt("Price"), bought.getInt("Balance"));
		assertArrayEquals(new int[] {20003}, api.getBuyedChapterIds());
	}

	@Test
	public void unknownBookGetsTheSitesErrorAnswer() {
		assertFalse(new ChapterApi(app, 999).getBookInfo(0, 0));
		assertEquals(-2, BookShelfHelper.loadChapterList(999, app, app.getDataAccess(), false));
		assertNull(app.getDataAccess().getBookByBookIdAndUser(999, app.getQdUserId()));
	}
}
