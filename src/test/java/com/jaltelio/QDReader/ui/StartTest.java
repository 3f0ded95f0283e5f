package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.ChapterDatabase;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader.ui.GroupActivity.FindActivity;
import com.jaltelio.QDReader.ui.GroupActivity.UserCenterActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SiteServer;

/** The start: splash, intro, the main screen's tabs, the exit question and qdreader:// links; the splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	AppHost host;

	@Before
	public void setUp() {
		AppHost.startServer();
		host = new AppHost();
	}

	/** A first start as a user makes it: the splash, the intro's enter button, the main screen. */
	private MainGroupActivity start() {
		MainGroupActivity main = host.firstStart();
		return main;
	}

	/** Taps a tab button and gives its page time to load: the tab's activity. */
	private Activity tab(MainGroupActivity main, int id) {
		host.tap(id);
		host.run(2000);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static String text(Activity a) {
		return AppHost.text(a.getWindow().getDecorView(), new StringBuilder());
	}

	private void back(MainGroupActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.run(300);
	}

	@Test
	public void introOnlyOnFirstStart() {
		MainGroupActivity first = start();
		first.finish();
		host.run(500);
		assertTrue(host.screen(), host.stack.isEmpty());

		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		MainGroupActivity second = host.await(MainGroupActivity.class, 10000);
		for (int i = 0; i < host.stack.size(); i++) {
			assertFalse(host.stack.get(i).get() instanceof IntroActivity);
		}
		host.run(2000);
		assertTrue(second.getLocalActivityManager().getCurrentActivity() instanceof BooksViewActivity);
	}

	@Test
	public void firstStartImportsBundledBook() {
		MainGroupActivity main = start();
		String shelf = text(tab(main, R.id.main_btn1));
		assertTrue(shelf, shelf.contains("[青石镇]") && shelf.contains("[山中客]"));

		ChapterDatabase db = ChapterDatabase.getDatabase((BaseApplication) main.getApplication(), 1000001, 0L);
		List<String> names = new ArrayList<String>();
		for (Object c : db.getChapters()) {
			names.add(((ChapterItem) c).chapterName);
		}
		assertEquals("[第一章 山下小镇, 第二章 书院先生, 第三章 雨夜来客]", names.toString());
		assertTrue(db.getChapterContent(101).startsWith("清晨的雾气还没有散尽"));
	}

	@Test
	public void eachTabOpensItsPage() {
		MainGroupActivity main = start();
		Activity shelf = tab(main, R.id.main_btn1);
		assertTrue(shelf instanceof BooksViewActivity);
		assertTrue(text(shelf).contains("[青石镇]"));
		Activity store = tab(main, R.id.main_btn2);
		assertTrue(store instanceof BookStoreActivity);
		assertTrue(text(store), text(store).contains("[星河剑歌]") && text(store).contains("[城市之光]"));
		Activity user = tab(main, R.id.main_btn4);
		assertTrue(user instanceof UserCenterActivity);
		assertTrue(text(user), text(user).contains("[点击登录]"));
		Activity find = tab(main, R.id.main_btn3);
		assertTrue(find instanceof FindActivity);
		assertTrue(text(find), text(find).contains("[# 点击榜：星河剑歌 #]"));
	}

	@Test
	public void backAsksBeforeExit() {
		MainGroupActivity main = start();
		tab(main, R.id.main_btn1);
		back(main);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(host.screen(), ask.isShowing() && host.screen().contains("[确定要退出墨页阅读吗?]"));
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.run(300);
		assertFalse(ask.isShowing());
		assertSame(main, host.current());
		assertFalse(main.isFinishing());

		back(main);
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertTrue(main.isFinishing());
	}

	@Test
	public void qdreaderLinkOpensNamedScreen() {
		start();
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("qdreader://com.jaltelio.QDReader.ui.v3.ShowBookActivity?I.QDBookId=1001002")));
		ShowBookActivity book = host.await(ShowBookActivity.class, 5000);
		assertEquals(1001002, book.getIntent().getIntExtra("QDBookId", 0));
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[山海行者]"));
		book.finish();
		host.run(500);
		// a key without a class prefix (as a web page adds) is passed over
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("qdreader://com.jaltelio.QDReader.ui.v3.ShowBookActivity?I.QDBookId=1001001&from=web")));
		assertEquals(1001001, host.await(ShowBookActivity.class, 5000).getIntent().getIntExtra("QDBookId", 0));
	}

	/** The splash ad the site offers (cached by the main screen for the next start): shown, its time runs out, a tap opens its book. */
	@Test
	public void splashAdShowsThenLeadsOn() {
		SiteServer.setSplashAd("Url", "http://www.bookapp.example/", 1);
		try {
			start().finish();
			host.run(500);
			host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
			CoverADActivity ad = host.await(CoverADActivity.class, 5000);
			assertTrue(ad.adImageView.getDrawable() != null);
			int bookId = ad.getDataStore().getBookByBookIdAndUser(1000001, 0).bookId;
			SiteServer.setSplashAd("OpenBook", String.valueOf(bookId), 60);
			host.await(MainGroupActivity.class, 10000).finish(); // the timer; the main screen fetches the config again
			host.run(2000);

			host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
			host.await(CoverADActivity.class, 5000);
			host.tap(R.id.image);
			TextReadActivity reader = host.await(TextReadActivity.class, 5000);
			assertEquals(1000001, reader.bookRecord.qdBookId);
		} finally {
			SiteServer.setSplashAd(null, null, 0);
		}
	}
}
