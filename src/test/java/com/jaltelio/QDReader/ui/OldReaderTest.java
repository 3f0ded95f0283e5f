package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.ui.v3.ReaderTest;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older reader ui.TextReadActivity with DirectoryActivity and QDDirectoryActivity, on the shared page engine. */
@RunWith(RobolectricTestRunner.class)
public class OldReaderTest {
	/** The v3 reader tests' books (TXT, EPUB, UMD of two chapters each). */
	static File book(String kind) throws Exception {
		Method m = ReaderTest.class.getDeclaredMethod(kind);
		m.setAccessible(true);
		return (File) m.invoke(null);
	}

	static TextReadActivity open(AppHost host, File f) {
		BaseActivity main = (BaseActivity) host.current();
		BookShelfHelper.addLocalBook(f.getAbsolutePath(), -1, main.getDataStore());
		host.launch(TextReadActivity.class, new Intent().putExtra("BookId", main.getDataStore().getBookByFilePath(f.getAbsolutePath()).bookId));
		return (TextReadActivity) host.run(2000);
	}

	static String position(TextReadActivity r) {
		return Arrays.toString(r.pageLoader.getChapterPosition());
	}

	static void tapRow(AppHost host, int row) {
		ListView list = (ListView) host.current().findViewById(R.id.bookdirectorylist);
		list.performItemClick(list.getChildAt(row), row, row);
		host.finishWithResult();
	}

	@Test
	public void opensTxtEpubAndUmdTurnsAPageAndListsChapters() throws Exception {
		AppHost host = ShelfTest.start();
		String[][] titles = {{"第一章 入山", "第二章 夜雨"}, {"江边", "渡口"}, {"第一章 牧歌", "第二章 远行"}};
		String[] kinds = {"txt", "epub", "umd"};
		for (int i = 0; i < kinds.length; i++) {
			TextReadActivity r = open(host, book(kinds[i]));
			String first = position(r);
			r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			assertNotEquals(kinds[i], first, position(r));
			r.openDirectory();
			host.run(1000);
			assertTrue(host.screen(), host.screen().startsWith("DirectoryActivity:") && host.screen().contains("[" + titles[i][0] + "] [" + titles[i][1] + "]"));
			host.current().finish();
			r.finish();
			host.run(500);
		}
	}

	@Test
	public void directoryJumpsToAChapterAndListsABookmarkThatJumpsBack() throws Exception {
		AppHost host = ShelfTest.start();
		TextReadActivity r = open(host, book("txt"));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		int[] marked = r.pageLoader.getChapterPosition();
		ReadRecord mark = new ReadRecord(); // as the v3 reader's menu adds one (the older reader only lists them)
		mark.pageCount = r.bookId;
		mark.label = "山路第3段";
		mark.type = marked[0];
		mark.readCount = marked[1];
		mark.totalTime = System.currentTimeMillis();
		r.getDataStore().addBookmark(mark);
		r.openDirectory();
		host.run(1000);
		tapRow(host, 1);
		assertEquals(1, r.pageLoader.getCurrentIndex());
		r.openDirectory();
		host.run(1000);
		host.tap(R.id.btnBookMark);
		assertTrue(host.screen(), host.screen().contains("[山路第3段]"));
		tapRow(host, 0);
		assertEquals(Arrays.toString(marked), position(r));
	}

	@Test
	public void opensTheBundledBookTurnsAPageAndJumpsFromItsChapterList() {
		AppHost host = ShelfTest.start();
		BaseActivity main = (BaseActivity) host.current();
		int bookId = main.getDataStore().getBookByBookIdAndUser(1000001, main.application.getQdUserId()).bookId;
		host.launch(TextReadActivity.class, new Intent().putExtra("BookId", bookId)); // as the splash ad "OpenBook" (CoverAdImageClickListener) starts it
		TextReadActivity r = (TextReadActivity) host.run(2000);
		String first = r.pageLoader.getPageText();
		assertTrue(first, first.contains("清晨的雾气还没有散尽"));
		r.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertNotEquals(first, r.pageLoader.getPageText());
		r.openDirectory();
		host.run(1000);
		String list = host.screen();
		assertTrue(list, list.startsWith("QDDirectoryActivity: [(2/3)]") && list.contains("[第一章 山下小镇]") && list.contains("[第二章 书院先生]") && list.contains("[第三章 雨夜来客]"));
		tapRow(host, 2);
		assertEquals(2, r.pageLoader.getCurrentIndex());
		assertTrue(r.pageLoader.getPageText(), r.pageLoader.getPageText().contains("入秋以后，雨一连下了七天"));
	}
}
