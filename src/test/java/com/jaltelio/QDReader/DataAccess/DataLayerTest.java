package com.jaltelio.QDReader.DataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.jaltelio.QDReader.ChapterLoader;
import com.jaltelio.QDReader.CharsetConverter;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.model.TextRange;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer's jobs: settings, a book's chapter database, bookmarks, Traditional text, a TXT book's chapters. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

	@Test
	public void settingSurvivesNewStart() {
		ReaderDataStore store = new ReaderDataStore(app);
		DataRequestHelper.putSetting(store, "SettingFontSize", "26");
		DataRequestHelper.putSetting(store, "SettingFontSize", "28");
		assertEquals("28", DataRequestHelper.getSettingOrDefault(store, "SettingFontSize", "20"));
		assertEquals("20", DataRequestHelper.getSettingOrDefault(store, "SettingLineHeight", "20"));
		// the app closes its database on exit (MainGroupActivity.onDestroy); a new start opens it again
		app.getContentResolver().delete(Uri.parse(app.getContentUri() + "closedb"), null, null);
		assertEquals("28", DataRequestHelper.getSettingOrDefault(new ReaderDataStore(app), "SettingFontSize", "20"));
	}

	@Test
	public void bookChaptersVolumesTextAndBookmarks() {
		BookRecord book = new BookRecord();
		book.qdBookId = 3001;
		book.bookName = "测试之书";
		ArrayList volumes = new ArrayList();
		NameValue vol = new NameValue();
		vol.key = "第一卷 开端";
		vol.value = "1";
		volumes.add(vol);
		ArrayList chapters = new ArrayList();
		for (int i = 1; i <= 2; i++) {
			ChapterItem c = new ChapterItem();
			c.chapterId = 100 + i;
			c.chapterName = "第" + i + "章";
			c.volumeCode = "1";
			chapters.add(c);
		}
		BookShelfHelper.saveBook(book, volumes, chapters, app);
		ChapterDatabase db = ChapterDatabase.getDatabase(app, 3001, app.getQdUserId());
		db.saveChapterContent(102, "第二章的正文");

		assertEquals("测试之书", new ReaderDataStore(app).getBookByBookIdAndUser(3001, app.getQdUserId()).bookName);
		ArrayList read = db.getChapters();
		assertEquals(2, read.size());
		assertEquals("第1章", ((ChapterItem) read.get(0)).chapterName);
		assertEquals("第一卷 开端", ((NameValue) db.getVolumes().get(0)).key);
		assertEquals("第二章的正文", db.getChapterContent(102));

		ReaderDataStore store = new ReaderDataStore(app);
		ReadRecord mark = new ReadRecord();
		mark.pageCount = 3001;
		mark.label = "第2章";
		mark.type = 1;
		mark.readCount = 40;
		mark.totalTime = System.currentTimeMillis();
		store.addBookmark(mark);
		ArrayList marks = store.getBookmarks(3001);
		assertEquals(1, marks.size());
		ReadRecord listed = (ReadRecord) marks.get(0);
		assertEquals("第2章", listed.label);
		assertEquals(40, listed.readCount);
		assertTrue(store.deleteBookmark(listed.errorCount));
		assertEquals(0, store.getBookmarks(3001).size());
	}

	@Test
	public void simplifiedShownAsTraditional() {
		ReaderDataStore store = new ReaderDataStore(app);
		DataRequestHelper.putSetting(store, "SettingBig5", "1");
		assertEquals("1", DataRequestHelper.getSettingOrDefault(store, "SettingBig5", "0"));
		CharsetConverter converter = new CharsetConverter(app);
		assertEquals("這是簡體中文的書，共3章。", converter.convert("这是简体中文的书，共3章。"));
	}

	@Test
	public void txtChaptersFoundByHeadings() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 6; i++) {
			text.append("第").append("一二三四五六".charAt(i - 1)).append("章 标题").append(i).append("\n");
			for (int j = 0; j < 20; j++) {
				text.append("正文内容，第").append(i).append("段。\n");
			}
		}
		ReaderDataStore store = new ReaderDataStore(app);
		List<Integer> percents = new ArrayList<Integer>();
		ChapterLoader loader = new ChapterLoader(write("book.txt", text.toString()), 7001, store, (title, percent) -> percents.add(percent));
		loader.search();
		ArrayList found = store.getTxtChapters(7001);
		assertEquals(6, found.size());
		assertEquals("第一章 标题1", ((TextRange) found.get(0)).label);
		assertEquals("第六章 标题6", ((TextRange) found.get(5)).label);
		assertEquals(2, percents.size());
		assertTrue(percents.get(0) > 0 && percents.get(0) < percents.get(1) && percents.get(1) <= 100);

		new ChapterLoader(write("plain.txt", "只是一段没有章节标题的文字。\n又一行。\n"), 7002, store, null).search();
		assertEquals(0, store.getTxtChapters(7002).size());
	}

	@Test
	public void headingAcrossReadBlockIsFound() throws Exception {
		// ChapterLoader reads 2048-byte blocks; this heading starts 8 bytes before the first block's end
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 1020; i++) {
			text.append("x\n");
		}
		ReaderDataStore store = new ReaderDataStore(app);
		new ChapterLoader(write("cross.txt", text.append("第七章 跨界的标题\n正文\n").toString()), 7003, store, null).search();
		ArrayList found = store.getTxtChapters(7003);
		assertEquals(1, found.size());
		assertEquals("第七章 跨界的标题", ((TextRange) found.get(0)).label);
		assertEquals(2040, ((TextRange) found.get(0)).sortOrder);
	}

	private String write(String name, String text) throws Exception {
		File f = new File(app.getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f.getAbsolutePath();
	}
}
