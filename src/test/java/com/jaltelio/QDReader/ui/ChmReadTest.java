package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A CHM book opened from the shelf: its contents and pages served by the app's local server. The CHM
 *  (src/test/chm/shanmen.chm, kept out of the filtered test resources) was compiled with chmcmd (Free Pascal) from book.hhp, toc.hhc, p1.html and p2.html beside it (GBK, as the app reads a CHM's contents). */
@RunWith(RobolectricTestRunner.class)
public class ChmReadTest {
	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "GBK");
		}
	}

	@Test
	public void chmBook() throws Exception {
		File chm = new File(Environment.getExternalStorageDirectory(), "山门.chm");
		Files.copy(new File("src/test/chm/shanmen.chm").toPath(), chm.toPath(), StandardCopyOption.REPLACE_EXISTING);
		AppHost host = ShelfTest.start();
		host.tap(R.id.main_btn1);
		com.jaltelio.QDReader.model.BookShelfHelper.addLocalBook(chm.getAbsolutePath(), -1, ShelfTest.shelf(host).getDataStore());
		ShelfTest.openCategory(host, "本地书");
		ShelfTest.tapBook(host, "山门");
		host.run(3000);
		HtmlReadActivity reader = (HtmlReadActivity) host.current();
		WebView web = (WebView) reader.findViewById(R.id.appView);
		assertEquals("http://127.0.0.1:8099/p1.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("<p>山门前的石阶，落满了松针。</p>"));
		// the page's script calls the app's bridge (there is no script engine here): a bookmark at the page's scroll offset
		ChmJsPlugin plugin = (ChmJsPlugin) shadowOf(web).getJavascriptInterface("ChmPlugin");
		plugin.AddBookMark(0, 40);
		reader.parseCatalog(); // the reader menu's contents item
		host.run(1000);
		assertEquals("DirectoryActivity: [第一章 山门] [第二章 溪水] [返回] [目录] [书签]", host.screen());
		host.tap(R.id.btnBookMark);
		assertTrue(host.screen(), host.screen().startsWith("DirectoryActivity: [http://127.0.0.1:8099/p1.html] [0.00%]"));
		host.tap(R.id.btnDir);
		DirectoryActivity dir = (DirectoryActivity) host.current();
		ShelfTest.tapRow(host, R.id.bookdirectorylist, "第二章 溪水");
		shadowOf(reader).receiveResult(dir.getIntent(), shadowOf(dir).getResultCode(), shadowOf(dir).getResultIntent()); // as the phone returns it
		host.run(500);
		assertEquals("http://127.0.0.1:8099/p2.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("<p>溪水绕过山脚，流向远方。</p>"));
		plugin.SavePosition(0, 120);
		com.jaltelio.QDReader.model.BookRecord saved = reader.getDataStore().getBookById(reader.bookId);
		assertEquals(1, saved.position);
		assertEquals(120, saved.position2);
		// reopened from the shelf, the book shows the saved chapter
		reader.finish();
		host.run(1000);
		ShelfTest.tapBook(host, "山门");
		host.run(3000);
		assertEquals("http://127.0.0.1:8099/p2.html", shadowOf((WebView) host.current().findViewById(R.id.appView)).getLastLoadedUrl());
	}
}
