package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.ui.BuyActivity;
import com.jaltelio.QDReader.ui.IntroActivity;
import com.jaltelio.QDReader.ui.SplashActivity;
import com.jaltelio.QDReader.ui.pageturn.ShadowPageView;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.login.DialogCallback;
import com.quararex.tts.service.TtsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.SiteServer;

/** The v3 reader: each job from the start, on books made here and the site stand-in's online books. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/** The start (as QDReaderStart): splash, intro, the main screen. */
	static AppHost start() {
		AppHost.startServer();
		CookieManager.getInstance().removeAllCookie(); // a new phone: no site session kept from an earlier test
		AppHost host = new AppHost();
		host.firstStart();
		return host;
	}

	/** Taps the shelf row of the book with the given name. */
	static void openFromShelf(AppHost host, String name) {
		host.tap(R.id.main_btn1);
		View row = row(host.current().getWindow().getDecorView(), name);
		if (row == null) {
			throw new AssertionError("no " + name + " on the shelf: " + host.screen());
		}
		row.findViewById(R.id.booksview_list_item).performClick();
	}

	static View row(View v, String name) {
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			View n = g.findViewById(R.id.bookName);
			if (n != null && n.getParent() == g && name.equals(((TextView) n).getText().toString())) {
				return g;
			}
			for (int i = 0; i < g.getChildCount(); i++) {
				View r = row(g.getChildAt(i), name);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** The view with the id in a hierarchy that holds tab activities' windows. */
	static View find(View v, int id) {
		return AppHost.find(v, x -> x.getId() == id);
	}

	/** The text the reader draws for its current page. */
	static String page(TextReadActivity a) {
		StringBuilder sb = new StringBuilder();
		Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.RGB_565)) {
			@Override
			public void drawText(String t, float x, float y, Paint p) {
				sb.append(t);
			}

			@Override
			public void drawText(char[] t, int i, int n, float x, float y, Paint p) {
				sb.append(t, i, n);
			}

			@Override
			public void drawText(CharSequence t, int i, int e, float x, float y, Paint p) {
				sb.append(t, i, e);
			}

			@Override
			public void drawText(String t, int i, int e, float x, float y, Paint p) {
				sb.append(t, i, e);
			}
		};
		a.readerView.pageProvider.drawPage(c);
		return sb.toString();
	}

	/** A press of a phone key (volume down/up turn pages). */
	static void key(AppHost host, int code) {
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(host, 1000);
	}

	/** Runs the looper, the clock and the services the app starts. */
	static void idle(AppHost host, long millis) {
		for (long t = 0; t < millis; t += 200) {
			host.startServices();
			host.run(200);
		}
	}

	/** Turns pages with the volume keys (down: forward) until the page shows the text; fails after ten. */
	static String turnTo(AppHost host, int key, String text) {
		TextReadActivity r = (TextReadActivity) host.current();
		for (int i = 0; i < 10; i++) {
			key(host, key);
			String p = page(r);
			if (p.contains(text)) {
				return p;
			}
		}
		throw new AssertionError("no page with " + text + "; showing " + page(r));
	}

	@Test
	public void opensBooksAndTurnsPagesIntoTheNextChapter() {
		AppHost host = start();
		openFromShelf(host, "青石镇");
		TextReadActivity r = host.await(TextReadActivity.class, 5000);
		idle(host, 1000);
		String first = page(r);
		assertTrue(first, first.contains("第一章 山下小镇") && first.contains("清晨的雾气还没有散尽"));
		String next = turnTo(host, KeyEvent.KEYCODE_VOLUME_DOWN, "第二章 书院先生");
		assertTrue(next, next.contains("先生姓周"));
		turnTo(host, KeyEvent.KEYCODE_VOLUME_UP, "清晨的雾气还没有散尽");
		r.finish();
		host.run(1000);

		host.tap(R.id.main_btn3);
		showBook(host);
		find(host.current().getWindow().getDecorView(), R.id.bookstore_showbook_addbookcase).performClick();
		signIn(host);
		find(host.current().getWindow().getDecorView(), R.id.bookstore_showbook_addbookcase).performClick();
		idle(host, 2000);
		host.current().finish();
		host.run(1000);
		openFromShelf(host, "城市之光");
		r = host.await(TextReadActivity.class, 5000);
		idle(host, 2000);
		first = page(r);
		assertTrue(first, first.contains("第一章 火车站") && first.contains("周明"));
		next = turnTo(host, KeyEvent.KEYCODE_VOLUME_DOWN, "第二章 第一份工作");
		assertTrue(next, next.contains("第二天一早"));
		turnTo(host, KeyEvent.KEYCODE_VOLUME_UP, "第一章 火车站");
	}

	/** The menu's 更新 on an online book: the reader gives way to the main screen, whose download service stores the book's chapters. */
	@Test
	public void updateDownloadsTheBooksChaptersFromTheMainScreen() {
		AppHost host = start();
		host.tap(R.id.main_btn3);
		showBook(host);
		TextReadActivity r = read(host);
		menu(host, r);
		tapAny(host, R.id.readermenu_updatebook);
		for (int i = 0; i < 50 && ChapterCache.readText(1001003, 20202) == null; i++) {
			idle(host, 200);
		}
		assertTrue(host.screen(), host.stack.size() == 1 && host.screen().contains("[书架]"));
		assertTrue(ChapterCache.readText(1001003, 20202).contains("第二天一早"));
	}

	/** Signed in, 城市之光 added and read up to its 1014-word 第二章, the first chapter long enough to praise. */
	static TextReadActivity praisablePage(AppHost host) {
		showBook(host);
		find(host.current().getWindow().getDecorView(), R.id.bookstore_showbook_addbookcase).performClick();
		signIn(host);
		TextReadActivity r = read(host);
		turnTo(host, KeyEvent.KEYCODE_VOLUME_DOWN, "公司在一栋老写字楼");
		return r;
	}

	/** A press on the praise area at the page's bottom centre (the page doesn't take the press: no release follows). */
	static void pressPraiseArea(TextReadActivity r) {
		int w = ReflectionHelpers.getField(r.readerView, "screenWidth"), h = ReflectionHelpers.getField(r.readerView, "screenHeight");
		r.readerView.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2, h - 5, 0));
	}

	@Test
	public void praisesAChapterAfterItsConfirmation() {
		SiteServer.reset(); // the site has no praise yet
		AppHost host = start();
		TextReadActivity r = praisablePage(host);
		// a press on the praise area at the page's bottom centre asks to confirm (the page doesn't take the press)
		pressPraiseArea(r);
		ShadowDialog.getLatestDialog().findViewById(R.id.praise_dialog_ok_btn).performClick();
		assertEquals(1, r.readerView.pageProvider.praiseState);
		// the site takes it (Result 0, over https), so the praise is kept for the chapter (the 1014-word 第二章 of 城市之光)
		for (int i = 0; i < 50 && r.getDataStore().getPraise(1001003, 20202, r.application.getQdUserId()) == null; i++) {
			idle(host, 200);
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), r.getDataStore().getPraise(1001003, 20202, r.application.getQdUserId()) != null);
		// the next press on the praise area shows the chapter's praise heroes as the site lists them
		pressPraiseArea(r);
		String heroes = "";
		for (int i = 0; i < 50 && !heroes.contains("  赞"); i++) {
			idle(host, 200);
			heroes = AppHost.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder());
		}
		assertTrue(heroes, heroes.contains("本章赞英雄榜") && heroes.contains("1. 书友小林  赞1"));
	}

	@Test
	public void sendsThePraiseStoredOfflineWhenTheBookIsOpenedAgain() {
		SiteServer.reset(); // the site has no praise yet
		AppHost host = start();
		TextReadActivity r = praisablePage(host);
		// with no network the confirmed praise is kept on the phone, waiting to be sent
		ConnectivityManager cm = (ConnectivityManager) r.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getActiveNetworkInfo();
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		pressPraiseArea(r);
		ShadowDialog.getLatestDialog().findViewById(R.id.praise_dialog_ok_btn).performClick();
		long user = r.application.getQdUserId();
		assertEquals(1, r.getDataStore().getPraises(1001003, user).size());
		// back online, the reopened book asks to send it; confirmed, the site takes it and the phone marks it sent (Status 1)
		Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
		r.finish();
		host.run(1000);
		r = read(host);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Shadows.shadowOf(ask).getMessage().toString().contains("您之前离线赞过1个章节"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 50 && r.getDataStore().getPraises(1001003, user).size() > 0; i++) {
			idle(host, 200);
		}
		assertEquals(1, r.getDataStore().getPraise(1001003, 20202, user).total);
	}

	/** Opens the book page of 城市之光 (the discover tab's first gallery book; chapters 1-2 free, 3-4 VIP). */
	static void showBook(AppHost host) {
		AdapterView<?> g = (AdapterView<?>) find(host.current().getWindow().getDecorView(), R.id.myGallery);
		g.performItemClick(g.getChildAt(0), 0, 0);
		host.await(ShowBookActivity.class, 5000);
		for (int i = 0; i < 50 && find(host.current().getWindow().getDecorView(), R.id.bookstore_showbook_read) == null; i++) {
			host.run(100);
		}
	}

	/** Taps the book page's read button: the reader opens on the first chapter. */
	static TextReadActivity read(AppHost host) {
		find(host.current().getWindow().getDecorView(), R.id.bookstore_showbook_read).performClick();
		TextReadActivity r = host.await(TextReadActivity.class, 5000);
		idle(host, 2000);
		return r;
	}

	/** A user's tap on the reader's page at the given point. */
	static void touch(AppHost host, TextReadActivity r, float x, float y) {
		View v = r.readerView.getChildAt(0);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(host, 1000);
	}

	/** Signs in on the login screen with the stand-in's account. */
	static void signIn(AppHost host) {
		host.await(LoginPopupwindowActivity.class, 3000);
		DialogCallback.addAccount(host.current(), "reader", "reader2013");
		SiteServer.setPassport(t -> DialogCallback.accountOf(RuntimeEnvironment.getApplication(), t));
		host.tap(R.id.home_login_personality_layout);
		((CheckBox) host.current().findViewById(R.id.agree_checkbox)).setChecked(true);
		((TextView) host.current().findViewById(R.id.nickname_edittext)).setText("reader");
		((TextView) host.current().findViewById(R.id.password_edittext)).setText("reader2013");
		host.tap(R.id.login_register_btn);
		idle(host, 3000);
	}

	@Test
	public void vipChapterShowsTheBuyPromptAndTheSiteAnswersUnpaid() {
		AppHost host = start();
		showBook(host);
		find(host.current().getWindow().getDecorView(), R.id.bookstore_showbook_addbookcase).performClick();
		signIn(host);
		TextReadActivity r = read(host);
		String vip = turnTo(host, KeyEvent.KEYCODE_VOLUME_DOWN, "第三章 加班");
		assertTrue(vip, vip.contains("需要下载后才能阅读") && !vip.contains("办公室里只剩下"));
		Rect b = ReflectionHelpers.getField(r.readerView.pageProvider, "downloadBounds");
		touch(host, r, b.centerX(), b.centerY());
		host.await(BuyActivity.class, 3000);
		assertTrue(host.screen(), host.screen().contains("余额：0 点"));
		host.tap(R.id.btnBuyChapter);
		idle(host, 2000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(host, 2000);
		assertTrue(host.screen(), host.screen().contains("余额不足，请充值"));
		assertFalse(page(r).contains("办公室里只剩下"));
	}

	/** The phone's download folder, where another app (a browser, a file manager) has the user's books. */
	static File downloads() {
		File d = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		d.mkdirs();
		return d;
	}

	/** A TXT book in GBK with two 第…章 chapters. */
	static File txt() throws Exception {
		File f = new File(downloads(), "山居.txt");
		StringBuilder sb = new StringBuilder("第一章 入山\r\n松风吹过石径，老人在门前煮茶。\r\n");
		for (int i = 1; i <= 40; i++) {
			sb.append("山路第").append(i).append("段，云从谷底升起，又慢慢散去。\r\n");
		}
		Files.write(f.toPath(), sb.append("第二章 夜雨\r\n夜里下起了雨，檐下的灯一直亮着。\r\n").toString().getBytes("GBK"));
		return f;
	}

	/** An EPUB with a table of contents of two chapters. */
	static File epub() throws Exception {
		File f = new File(downloads(), "江城.epub");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
			String[][] entries = {{"mimetype", "application/epub+zip"},
					{"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>"},
					{"OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>江城</dc:title><dc:creator>水边人</dc:creator></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/><item id=\"c1\" href=\"c1.html\" media-type=\"application/xhtml+xml\"/><item id=\"c2\" href=\"c2.html\" media-type=\"application/xhtml+xml\"/></manifest><spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>"},
					{"OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap><navPoint id=\"n1\" playOrder=\"1\"><navLabel><text>江边</text></navLabel><content src=\"c1.html\"/></navPoint><navPoint id=\"n2\" playOrder=\"2\"><navLabel><text>渡口</text></navLabel><content src=\"c2.html\"/></navPoint></navMap></ncx>"},
					{"OEBPS/c1.html", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>江边</title></head><body><h1>江边</h1><p>江水向东流去，岸边的柳树发了新芽。</p></body></html>"},
					{"OEBPS/c2.html", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>渡口</title></head><body><h1>渡口</h1><p>渡船靠岸的时候，天已经黑了。</p></body></html>"}};
			for (String[] e : entries) {
				z.putNextEntry(new ZipEntry(e[0]));
				z.write(e[1].getBytes("UTF-8"));
				z.closeEntry();
			}
		}
		return f;
	}

	/** A UMD text book: its header, a chapter title list and one compressed content block per chapter. */
	static File umd() throws Exception {
		return umd("草原", "第一章 牧歌\u2029草原上的风很大，羊群慢慢走向河边。\u2029");
	}

	static File umd(String book, String first) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		le(b, 0xde9a9b89L, 4);
		b.write('#'); le(b, 1, 2); b.write(0); b.write(8); b.write(1); le(b, 0, 2);
		byte[] name = book.getBytes("UTF-16LE");
		b.write('#'); le(b, 2, 2); b.write(0); b.write(5 + name.length); b.write(name);
		byte[] summary = "一个少年在草原上长大，跟着父亲放牧，听老人讲远方雪山的故事，终于在十八岁那年的春天骑上那匹枣红马出发，穿过戈壁和森林，去寻找传说中那条河流的源头。".getBytes("UTF-16LE");
		b.write('#'); le(b, 5, 2); b.write(0); b.write(5 + summary.length); b.write(summary); // a length over 127
		String[] texts = {first, "第二章 远行\u2029他骑上马，向着远处的雪山出发了。\u2029"};
		byte[] text = (texts[0] + texts[1]).getBytes("UTF-16LE");
		b.write('#'); le(b, 11, 2); b.write(0); b.write(9); le(b, text.length, 4);
		b.write('#'); le(b, 131, 2); b.write(0); b.write(9); le(b, 5, 4);
		ByteArrayOutputStream offsets = new ByteArrayOutputStream();
		le(offsets, 0, 4);
		le(offsets, texts[0].length() * 2, 4);
		block(b, 5, offsets.toByteArray());
		b.write('#'); le(b, 132, 2); b.write(0); b.write(9); le(b, 7, 4);
		ByteArrayOutputStream titles = new ByteArrayOutputStream();
		for (String t : new String[] {"第一章 牧歌", "第二章 远行"}) {
			byte[] tb = t.getBytes("UTF-16LE");
			titles.write(tb.length);
			titles.write(tb);
		}
		block(b, 7, titles.toByteArray());
		Deflater d = new Deflater();
		d.setInput(text);
		d.finish();
		byte[] out = new byte[4096];
		block(b, 100, Arrays.copyOf(out, d.deflate(out)));
		File f = new File(downloads(), book + ".umd");
		Files.write(f.toPath(), b.toByteArray());
		return f;
	}

	static void block(ByteArrayOutputStream b, long id, byte[] data) throws Exception {
		b.write('$');
		le(b, id, 4);
		le(b, 9 + data.length, 4);
		b.write(data);
	}

	static void le(ByteArrayOutputStream b, long v, int n) {
		for (int i = 0; i < n; i++) {
			b.write((int) (v >> (8 * i)) & 0xff);
		}
	}

	/** Another app asks to view a file (as a file manager does): the package manager resolves it to the main screen, which adds it to the shelf and opens it. */
	static TextReadActivity openFile(AppHost host, File f) {
		host.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(f)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		TextReadActivity r = host.await(TextReadActivity.class, 5000);
		idle(host, 1000);
		return r;
	}

	/** A user's tap on a view with the given id in any window (the reader's menus are popup windows). */
	static void tapAny(AppHost host, int id) {
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		String[] names = g.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View v = g.getRootView(names[i]).findViewById(id);
			if (v != null && v.isShown()) {
				v.performClick();
				idle(host, 1000);
				return;
			}
		}
		throw new AssertionError("no view " + id + " showing");
	}

	/** Opens the reader's directory: a tap on the page's centre shows the menu, then its 目录 button. */
	static void directory(AppHost host, TextReadActivity r) {
		touch(host, r, r.readerView.getWidth() / 2, r.readerView.getHeight() / 2);
		tapAny(host, R.id.readermenu_dir);
		idle(host, 2000);
	}

	@Test
	public void opensTxtEpubAndUmdBooksWithTheirChaptersAndRefusesADamagedFile() throws Exception {
		AppHost host = start();
		String[][] books = {{"松风吹过石径", "第一章 入山", "第二章 夜雨"}, {"江水向东流去", "江边", "渡口"}, {"草原上的风很大", "第一章 牧歌", "第二章 远行"}};
		File[] files = {txt(), epub(), umd()};
		for (int i = 0; i < files.length; i++) {
			TextReadActivity r = openFile(host, files[i]);
			assertTrue(page(r), page(r).contains(books[i][0]));
			directory(host, r);
			assertTrue(host.screen(), host.screen().contains("[" + books[i][1] + "] [" + books[i][2] + "]"));
		}
		File bad = new File(downloads(), "坏.epub");
		Files.write(bad.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
		openFile(host, bad);
		assertEquals("电子书不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aUmdBookTurnsBackWithinTheLongParagraphItOpensWith() throws Exception {
		AppHost host = start();
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			sb.append("Sentence ").append(i).append(" of the first paragraph, where the wind blows over the grass. ");
		}
		TextReadActivity r = openFile(host, umd("Prairie", sb.append("\u2029").toString()));
		// a phone's font breaks the paragraph into lines (Robolectric's paint measures none): ten pixels a letter
		ReflectionHelpers.setField(r.readerView.pageProvider, "paint", new Paint() {
			@Override
			public int breakText(String text, boolean forwards, float width, float[] measured) {
				return Math.min(text.length(), (int) (width / 10));
			}
		});
		r.readerView.pageProvider.restoreProgress(0, 0, 0);
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		String second = page(r).replaceAll("\\d\\d:\\d\\d", "");
		assertTrue(second, second.contains("Sentence 6") && second.contains("第一章 牧歌"));
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(host, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(second, page(r).replaceAll("\\d\\d:\\d\\d", ""));
	}

	@Test
	public void reopeningABookReturnsToItsPageAndTheShelfShowsTheProgress() throws Exception {
		AppHost host = start();
		TextReadActivity r = openFile(host, txt());
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		String left = page(r).replaceAll("\\d\\d:\\d\\d", "");
		key(host, KeyEvent.KEYCODE_BACK);
		host.tap(R.id.main_btn1);
		assertTrue(host.screen(), host.screen().contains("[山居]") && host.screen().contains("已读") && host.screen().contains("44.92%]"));
		openFromShelf(host, "山居");
		r = host.await(TextReadActivity.class, 5000);
		idle(host, 1000);
		assertEquals(left, page(r).replaceAll("\\d\\d:\\d\\d", ""));
	}

	@Test
	public void directoryJumpsToAChapterAndABookmarkIsAddedListedJumpedToAndDeleted() throws Exception {
		AppHost host = start();
		TextReadActivity r = openFile(host, txt());
		directory(host, r);
		ListView list = (ListView) find(r.chapterPopup, R.id.bookdirectorylist);
		list.performItemClick(list.getChildAt(1), 1, 0);
		idle(host, 1000);
		assertTrue(page(r), page(r).startsWith("第二章 夜雨"));
		touch(host, r, r.readerView.getWidth() / 2, r.readerView.getHeight() / 2);
		tapAny(host, R.id.readermenu_bookmark);
		assertEquals("加入书签成功", ShadowToast.getTextOfLatestToast());
		key(host, KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(page(r).contains("第二章 夜雨"));
		directory(host, r);
		host.tap(R.id.v3_bookdirectory_title_bookmark);
		assertTrue(host.screen(), host.screen().contains("[进度:97.21%]"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(host, 1000);
		assertTrue(page(r), page(r).startsWith("第二章 夜雨"));
		directory(host, r);
		host.tap(R.id.v3_bookdirectory_title_bookmark);
		list.showContextMenuForChild(list.getChildAt(0));
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(host, 1000);
		host.tap(R.id.v3_bookdirectory_title_bookmark);
		assertTrue(host.screen(), host.screen().contains("[暂无书签]"));
	}

	@Test
	public void theTapThatOpensTheMenuKeepsThePageAndTheBookmarkHoldsIt() throws Exception {
		AppHost host = start();
		TextReadActivity r = openFile(host, txt());
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
		String shown = page(r).replaceAll("\\d\\d:\\d\\d", "");
		String progress = new java.text.DecimalFormat("0.00").format(r.readerView.pageProvider.getProgress() * 100.0f) + "%";
		menu(host, r);
		tapAny(host, R.id.readermenu_bookmark);
		assertEquals(shown, page(r).replaceAll("\\d\\d:\\d\\d", ""));
		directory(host, r);
		host.tap(R.id.v3_bookdirectory_title_bookmark);
		assertTrue(host.screen(), host.screen().contains("[进度:" + progress + "]"));
	}

	/** Shows the reader's menu with a tap on the page's centre. */
	static void menu(AppHost host, TextReadActivity r) {
		touch(host, r, r.readerView.getWidth() / 2, r.readerView.getHeight() / 2);
	}

	@Test
	public void autoPageTurningRunsAndStops() throws Exception {
		AppHost host = start();
		TextReadActivity r = openFile(host, txt());
		menu(host, r);
		tapAny(host, R.id.btnAutoScroll);
		assertEquals("您已进入自动滚动模式，点击屏幕退出", ShadowToast.getTextOfLatestToast());
		ShadowPageView auto = (ShadowPageView) r.readerView.getChildAt(0);
		float start = auto.getShadowPos();
		idle(host, 2000);
		assertTrue(auto.getShadowPos() > start);
		assertTrue(page(r), page(r).startsWith("山路第9段"));
		touch(host, r, 100, 100);
		assertFalse(r.readerView.getChildAt(0) instanceof ShadowPageView);
	}

	@Test
	public void readAloudOffersToGetTheMissingPlugin() throws Exception {
		AppHost host = start();
		TextReadActivity r = openFile(host, txt());
		menu(host, r);
		tapAny(host, R.id.btnTTS);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(host, 500);
		assertTrue(host.screen(), host.screen().contains("语音朗读"));
	}

	@Test
	public void readAloudSpeaksThePageThroughThePluginService() throws Exception {
		AppHost host = start();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo plugin = new PackageInfo();
		plugin.packageName = "com.quararex.tts.service";
		plugin.versionCode = 3; // the version the site offers (no update asked)
		Shadows.shadowOf(app.getPackageManager()).installPackage(plugin);
		TtsService service = Robolectric.setupService(TtsService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.quararex.tts.service.TtsService").setPackage(plugin.packageName),
				new ComponentName(plugin.packageName, TtsService.class.getName()), service.onBind(null));
		TextReadActivity r = openFile(host, txt());
		menu(host, r);
		tapAny(host, R.id.btnTTS);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(host, 500);
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		Shadows.shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle(host, 1000);
		List<String> spoken = Shadows.shadowOf(engine).getSpokenTextList();
		assertTrue(spoken.toString(), spoken.get(0).startsWith("第一章 入山松风吹过石径，老人在门前煮茶。山路第1段"));
		assertTrue(spoken.toString(), spoken.get(1).startsWith("山路第9段")); // finished, the reader turned the page and reads on
	}

	@Test
	public void menuChangesShowAtOnceAndHoldAtTheNextOpening() throws Exception {
		AppHost host = start();
		TextReadActivity r = openFile(host, txt());
		String before = page(r);
		menu(host, r);
		for (int i = 0; i < 10; i++) {
			tapAny(host, R.id.btnFontsizeIncrease);
		}
		assertTrue(page(r).length() < before.length());
		tapAny(host, R.id.stylebg2);
		tapAny(host, R.id.btnFullscreen);
		tapAny(host, R.id.readermenu_offlight);
		assertEquals(1, r.readerView.isNight);
		int[] modes = {R.id.readermenu_pageflip1, R.id.readermenu_pageflip2, R.id.readermenu_pageflip3, R.id.readermenu_pageflip4, R.id.readermenu_pageflip5};
		String[] views = {"PageTurnView", "FadePageView", "FlatPageView", "ScrollPageView", "PageCurlView"};
		for (int i = 0; i < modes.length; i++) {
			menu(host, r);
			tapAny(host, modes[i]);
			String shown = page(r);
			key(host, KeyEvent.KEYCODE_VOLUME_DOWN);
			assertEquals(views[i], r.readerView.getChildAt(0).getClass().getSimpleName());
			assertFalse(shown.equals(page(r)));
		}
		String wide = page(r);
		menu(host, r);
		tapAny(host, R.id.readermenu_settingcenter);
		host.await(MoreActivity.class, 3000);
		((CheckBox) host.current().findViewById(R.id.read_big5)).setChecked(true);
		host.tap(R.id.read_style);
		host.await(ReadStyleActivity.class, 3000);
		host.tap(R.id.font_size); // its seek bar starts at the menu's size 36 and goes to 40
		AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(36 - 12, ((SeekBar) size.findViewById(R.id.seekbar)).getProgress());
		((SeekBar) size.findViewById(R.id.seekbar)).setProgress(40 - 12);
		size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.tap(R.id.line_spacing);
		Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(10); // the widest spacing
		host.tap(R.id.btnBack);
		int full = r.readerView.fullScreen;
		host.tap(R.id.screen_show);
		host.await(ScreenDisplayActivity.class, 3000);
		host.tap(R.id.full_screen);
		host.tap(R.id.turn_style);
		Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3); // 无效果
		host.tap(R.id.btnBack);
		host.finishWithResult();
		assertTrue(page(r), page(r).contains("雲從谷底升起"));
		assertEquals(1 - full, r.readerView.fullScreen);
		assertEquals("FlatPageView", r.readerView.getChildAt(0).getClass().getSimpleName());
		assertEquals(40, r.readerView.fontSize);
		assertEquals(3.0f, (float) ReflectionHelpers.getField(r.readerView.pageProvider, "lineSpacing"), 0);
		assertTrue(page(r), page(r).length() < wide.length() * 36 * 36 / (40 * 40));
		key(host, KeyEvent.KEYCODE_BACK);
		host.tap(R.id.main_btn1);
		openFromShelf(host, "山居");
		r = host.await(TextReadActivity.class, 5000);
		idle(host, 1000);
		assertEquals(40, r.readerView.fontSize);
		assertEquals(3.0f, (float) ReflectionHelpers.getField(r.readerView.pageProvider, "lineSpacing"), 0);
		assertEquals(2, r.readerView.backImage);
		assertEquals(1 - full, r.readerView.fullScreen);
		assertEquals(1, r.readerView.isNight);
		assertEquals("FlatPageView", r.readerView.getChildAt(0).getClass().getSimpleName());
		assertTrue(page(r), page(r).contains("雲從谷底升起"));
	}
}
