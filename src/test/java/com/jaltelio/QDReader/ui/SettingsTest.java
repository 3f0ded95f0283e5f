package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.dialog.Leidian360Dialog;
import com.jaltelio.QDReader.ui.dialog.MyIsGirlDialog;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader.ui.v3.ReadStyleActivity;
import com.jaltelio.QDReader.ui.v3.ScreenDisplayActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.UserActivity;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.login.DialogCallback;
import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.sdk.android.Weibo;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.SiteServer;

/** Settings, about and sharing; update check, crash report, plugins, the in-app browser, promotion dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static final int[] SETTINGS = { R.id.normal_vibrate, R.id.normal_downloadmutil, R.id.download_noimage, R.id.read_screenVolumeKeyPage,
			R.id.read_autoDownloadNextChapter, R.id.read_big5, R.id.gzip, R.id.read_praise, R.id.download_autobookmark };
	AppHost host;
	MainGroupActivity main;

	@Before
	public void setUp() {
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
	}

	private Activity tabPage() {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** From the signed-out user centre: the login screen's account panel, the data set's account. */
	private void signIn() {
		final android.content.Context app = main.getApplication();
		DialogCallback.addAccount(app, "reader", "reader2013");
		SiteServer.setPassport(sid -> DialogCallback.accountOf(app, sid));
		tabPage().findViewById(R.id.bookstore_usercenter_logout).performClick();
		LoginPopupwindowActivity login = host.await(LoginPopupwindowActivity.class, 5000);
		host.tap(R.id.home_login_personality_layout);
		((TextView) login.findViewById(R.id.nickname_edittext)).setText("reader");
		((TextView) login.findViewById(R.id.password_edittext)).setText("reader2013");
		host.tap(R.id.login_register_btn);
		host.run(3000);
		assertTrue(host.screen(), BaseActivity.isLoggedIn());
	}

	/** A start as a user makes it (the intro's enter button on the first), the user centre, signed in if asked. */
	private void start(boolean signIn) {
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		host.run(3000);
		if (host.current() instanceof IntroActivity) {
			host.tap(R.id.intro_btn);
		}
		main = host.await(MainGroupActivity.class, 10000);
		host.run(2000);
		host.tap(R.id.main_btn4);
		host.run(2000);
		if (signIn) {
			signIn();
			host.stack.get(host.stack.size() - 1).pause().stop().restart().start().resume();
			host.run(3000);
		}
	}

	/** The user centre's settings button. */
	private MoreActivity openMore(boolean signIn) {
		start(signIn);
		tabPage().findViewById(R.id.usercenter_setting_btn).performClick();
		return host.await(MoreActivity.class, 5000);
	}

	/** The Tencent Weibo authorisation page the screen asked for: it answers at once, its result goes back as the system does. */
	private void authorise(Activity from) {
		Intent req = shadowOf(from).getNextStartedActivityForResult().intent;
		OAuthV2AuthorizeWebView auth = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, req).setup().get();
		shadowOf(from).receiveResult(req, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		host.run(1000);
	}

	static <T extends View> T find(View v, Class<T> cls) {
		return cls.cast(AppHost.find(v, cls::isInstance));
	}

	private void closeAll() {
		while (!host.stack.isEmpty()) {
			host.current().finish();
			host.run(300);
		}
	}

	private boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/** Taps an entry of the settings screen: the screen it opens, closed again. */
	private void entry(int id, Class<? extends Activity> cls) {
		host.tap(id);
		host.await(cls, 5000).finish();
		host.run(300);
	}

	/** The shelf tab's page of the given group, picked in its drawer. */
	private View shelfPage(String group) {
		ShelfTest.openCategory(host, group);
		return ReflectionHelpers.getField(ReflectionHelpers.getField(ShelfTest.shelf(host), "bookListAdapter"), "currentPage");
	}

	private static boolean shows(View page, String book) {
		return AppHost.text(page, new StringBuilder()).contains("[" + book + "]");
	}

	@Test
	public void settingsHoldAndEntriesOpen() {
		MoreActivity more = openMore(false);
		// the bundled 青石镇 in group 1 by its CategoryType (the new shelf's) and group 0 (VIP书架) by its CategoryId (the old one's)
		BookRecord book = (BookRecord) more.getDataStore().queryBooks(true, "LastReadTime desc", 0).get(0);
		book.categoryType = 1;
		more.getDataStore().updateBook(book);
		boolean[] was = new boolean[SETTINGS.length];
		for (int i = 0; i < SETTINGS.length; i++) {
			was[i] = checked(more, SETTINGS[i]);
			host.tap(SETTINGS[i]);
		}
		boolean hd = checked(more, R.id.normal_hd), newShelf = checked(more, R.id.normal_shelf_check);
		for (int id : new int[] { R.id.normal_hd, R.id.normal_shelf_check }) {
			host.tap(id); // asks to restart; its confirm quits the app
			assertTrue(host.screen(), AppHost.quits(() -> ShelfTest.confirm(host)));
		}
		closeAll();
		more = openMore(false);
		for (int i = 0; i < SETTINGS.length; i++) {
			assertEquals("setting " + i, !was[i], checked(more, SETTINGS[i]));
		}
		assertEquals(!hd, checked(more, R.id.normal_hd));
		assertEquals(!newShelf, checked(more, R.id.normal_shelf_check));
		// the shelf's thumb view at this start: HD covers (120 dp wide, else 80), 青石镇 in 书架1 only on the new shelf
		more.finish();
		host.run(300);
		host.tap(R.id.main_btn1);
		ShelfTest.more(host, R.id.booksview_activity_more_swtich);
		host.run(1000);
		View recent = shelfPage("最近阅读");
		assertTrue(host.screen(), shows(recent, "青石镇"));
		assertEquals(ShelfTest.shelf(host).dpToPx(hd ? 80 : 120), recent.findViewById(R.id.bookListIcon).getLayoutParams().width);
		assertEquals(!newShelf, shows(shelfPage("书架1"), "青石镇"));
		assertEquals(newShelf, shows(shelfPage("VIP书架"), "青石镇"));
		host.tap(R.id.main_btn4);
		tabPage().findViewById(R.id.usercenter_setting_btn).performClick();
		host.await(MoreActivity.class, 5000);
		entry(R.id.normal_login, UserActivity.class);
		entry(R.id.read_style, ReadStyleActivity.class);
		entry(R.id.screen_show, ScreenDisplayActivity.class);
		entry(R.id.other_feedback, SubmitFeedBackActivity.class);
		entry(R.id.other_about, AboutActivity.class);
		openMore(false);
		entry(R.id.other_intro, IntroActivity.class);
	}

	@Test
	public void aboutFollowsOnSinaAndTencentWeibo() throws Exception {
		openMore(false);
		host.tap(R.id.other_about);
		host.await(AboutActivity.class, 5000);
		assertTrue(host.screen(), host.screen().contains("[版本：1.0]") && host.screen().contains("[加关注]")
				&& host.screen().contains("[立即收听]"));
		host.tap(R.id.add_action);
		assertEquals("你尚未登录起点账户", ShadowToast.getTextOfLatestToast());

		closeAll();
		openMore(true);
		host.tap(R.id.other_about);
		AboutActivity about = host.await(AboutActivity.class, 5000);
		AppHost.siteUnreachable(); // the bind gets no answer: the user is told, and the follow goes on
		host.tap(R.id.add_action);
		host.run(1000);
		assertTrue(ShadowToast.showedToast("账号绑定异常") && host.screen().contains("[已关注]"));
		AppHost.startServer();
		about.getDataStore().updateSinaToken(about.application.getQdUserId(), "", 0); // the phone forgets the account
		closeAll();
		openMore(true);
		host.tap(R.id.other_about);
		about = host.await(AboutActivity.class, 5000);
		int before = Weibo.getRecorded().size();
		host.tap(R.id.add_action); // signed in: binds the Sina account, then follows and posts (in either order)
		host.run(1000);
		assertTrue(host.screen(), host.screen().contains("[已关注]"));
		List<Bundle> sina = Weibo.getRecorded().subList(before, Weibo.getRecorded().size());
		assertTrue(sina.toString(), sina.stream().anyMatch(b -> "friendships/create".equals(b.getString("api"))
				&& "示例书屋".equals(b.getString("screen_name"))));
		assertTrue(sina.toString(), sina.stream().anyMatch(b -> String.valueOf(b.getString("status")).contains("http://books.example")));

		about.findViewById(R.id.add_action_t).performClick();
		authorise(about);
		assertTrue(host.screen(), host.screen().contains("[已收听]"));
		assertTrue(SiteServer.getRecorded().toString(), SiteServer.getRecorded().toString().contains("weiboType=1")
				&& SiteServer.getRecorded().toString().contains("weiboType=2"));
	}

	@Test
	public void bookReviewSharedToSinaAndTencentWeibo() {
		start(false);
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("qdreader://com.jaltelio.QDReader.ui.v3.ShowBookActivity?I.QDBookId=1001001")));
		ShowBookActivity book = host.await(ShowBookActivity.class, 5000);
		host.run(2000);
		signIn(); // after the book page opened: its forum was made with no user
		assertTrue(host.screen(), host.current() == book);
		host.tap(R.id.showbook_forum);
		host.tap(R.id.sina); // no token yet: the app binds the account first
		host.run(1000);
		assertTrue(SiteServer.getRecorded().toString(), SiteServer.getRecorded().toString().contains("weiboType=1"));
		book.findViewById(R.id.qq).performClick();
		authorise(book);
		assertTrue(SiteServer.getRecorded().toString(), SiteServer.getRecorded().toString().contains("weiboType=2"));

		((TextView) book.findViewById(R.id.showbook_forum_edittext)).setText("好书，推荐给大家");
		host.tap(R.id.showbook_forum_submit);
		host.run(2000);
		String shared = "星河剑歌：好书，推荐给大家 http://www.bookapp.example/Book/1001001.aspx";
		List<Bundle> sina = Weibo.getRecorded();
		assertEquals(shared, sina.get(sina.size() - 1).getString("status"));
		List<String> tencent = TAPI.getRecorded();
		assertEquals("t/add:" + shared, tencent.get(tencent.size() - 1));
	}

	@Test
	public void updateCheckOffersNewerVersionAndDownloadsIt() throws Exception {
		SiteServer.setUpdateVersion(1, "1.0");
		openMore(false);
		host.tap(R.id.other_updateversion);
		host.run(2000);
		assertEquals("您已经是最新版本", ShadowToast.getTextOfLatestToast());

		SiteServer.setUpdateVersion(2, "1.1");
		host.tap(R.id.other_updateversion);
		host.run(2000);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(host.screen(), ask.isShowing() && host.screen().contains("[自动更新]") && host.screen().contains("[起点读书 1.1 版本更新]"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(2000);
		BaseApplication app = (BaseApplication) main.getApplication();
		ZipInputStream apk = new ZipInputStream(new FileInputStream(app.getBookCache().getTempDir() + "QDReader.apk"));
		assertEquals("version.txt", apk.getNextEntry().getName());
		assertEquals("2 1.1", new String(apk.readAllBytes(), "UTF-8"));
	}

	@Test
	public void crashOpensReportAndSendsIt() throws Exception {
		start(false);
		Thread worker = new Thread(() -> {
			throw new IllegalStateException("书架读取失败");
		});
		worker.start();
		worker.join();
		host.await(CrashActivity.class, 5000);
		assertTrue(host.screen(), host.screen().contains("[发送错误报告]"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(1000);
		assertEquals("发送错误报告成功", ShadowToast.getTextOfLatestToast());
		List<String> sent = SiteServer.getRecorded();
		String report = sent.get(sent.size() - 1);
		assertTrue(report, report.startsWith("/api/R6.ashx?") && report.contains("java.lang.IllegalStateException: 书架读取失败")
				&& report.contains("version=1.0(1)") && report.contains("network=wifi"));
	}

	@Test
	public void pluginsListedAndOneDownloaded() {
		start(false);
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qdreader://com.jaltelio.QDReader.ui.PluginActivity")));
		PluginActivity plugins = host.await(PluginActivity.class, 5000);
		host.tap(R.id.btnSync);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[语音朗读] [未安装] [1.2]"));
		ListView list = (ListView) plugins.findViewById(R.id.plugin_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		host.run(300);
		assertTrue(host.screen(), host.screen().contains("[安装后可让手机为你朗读书籍]"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://files.rd.example/apk/plugin_1_3.apk", shadowOf(plugins).peekNextStartedActivity().getDataString());
		host.run(1000);
		List<String> sent = SiteServer.getRecorded();
		assertTrue(sent.toString(), sent.get(sent.size() - 1).startsWith("/api/AddDeviceInfo.ashx?") && sent.get(sent.size() - 1).contains("Type=1"));
	}

	@Test
	public void browserOpensPageGoesBackForwardRefreshesAndCloses() {
		String first = "http://m.reader.example/help.html", second = "http://m.reader.example/help2.html";
		start(false);
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("qdreader://com.jaltelio.QDReader.ui.BrowserActivity?S.Url=" + Uri.encode(first))));
		BrowserActivity browser = host.await(BrowserActivity.class, 5000);
		WebView web = find(browser.getWindow().getDecorView(), WebView.class);
		assertEquals(first, web.getUrl());
		// as the engine does: the page loads and enters the history; the user follows a link on it, that page loads too
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		shadowOf(web).pushEntryToHistory(first);
		web.getWebViewClient().shouldOverrideUrlLoading(web, second);
		shadowOf(web).pushEntryToHistory(second);
		assertEquals(second, web.getUrl());
		host.tap(R.id.browser_bottom_goback);
		assertEquals(first, web.getUrl());
		host.tap(R.id.browser_bottom_goforward);
		assertEquals(second, web.getUrl());
		host.tap(R.id.browser_bottom_refresh);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		host.tap(R.id.btnBack);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void statisticsReachTheSite() throws Exception {
		start(false);
		host.tap(R.id.main_btn2);
		host.tap(R.id.main_btn3);
		host.run(1000);
		List<String> stats = new ArrayList<String>();
		for (String r : SiteServer.getRecorded()) {
			if (r.startsWith("/statajax.aspx?")) {
				stats.add(r);
			}
		}
		String globalId = DataRequestHelper.getSettingOrDefault(main.getDataStore(), "SettingUedasGlobalId", "0");
		// the first visit makes the global user; then one daily visit; every page view carries the global id
		assertTrue(stats.get(0), stats.get(0).contains("opName=AddGlobalUser") && stats.get(0).contains("pageQueryString=OpenApp"));
		String all = stats.toString();
		assertEquals(all, 1, all.split("opName=AddDailyUser").length - 1);
		assertEquals(all, stats.size() - 1, all.split("globalId=" + globalId).length - 1);
		for (String page : new String[] { "GetUserCenter", "GetRecommendList", "FindView" }) {
			assertTrue(all, all.contains("pageQueryString=" + page + ","));
		}
		BaseApplication app = (BaseApplication) main.getApplication();
		String log = new String(Files.readAllBytes(Paths.get(app.getBookCache().getLogDir(), "cmfu.log")), "UTF-8");
		assertTrue(log, log.contains(",CmfuTracker,OpenApp,") && log.contains(",CmfuTracker,,,,FindView,"));
	}

	@Test
	public void leidian360DialogUntilTurnedOff() {
		SiteServer.setLeidian360(true);
		start(false);
		Dialog promo = ShadowDialog.getLatestDialog();
		assertTrue(host.screen(), promo instanceof Leidian360Dialog && promo.isShowing()
				&& host.screen().contains("[360雷电礼包] [登录或注册账号，即可领取360雷电礼包]"));
		promo.findViewById(R.id.checkbox_layout).performClick(); // don't show it again
		promo.findViewById(R.id.login_btn).performClick();
		host.await(LoginPopupwindowActivity.class, 5000);
		assertFalse(promo.isShowing());
		closeAll();
		start(false);
		int shown = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			shown += d instanceof Leidian360Dialog ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void girlsChannelDialogSwitchesSite() {
		start(true);
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("qdreader://com.jaltelio.QDReader.ui.v3.ShowBookActivity?I.QDBookId=1001004")));
		host.await(ShowBookActivity.class, 5000);
		host.run(2000);
		host.tap(R.id.bookstore_showbook_addbookcase);
		host.run(2000);
		closeAll();
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		MyIsGirlDialog ask = host.await(MyIsGirlDialog.class, 10000);
		assertTrue(host.screen(), host.screen().contains("[你书架上有1本女生频道的书，要切换到女生频道吗？] [立刻设置] [我知道了]"));
		host.tap(R.id.login_btn);
		assertTrue(ask.isFinishing());
		assertEquals(1, ask.application.siteTypeId);
		assertEquals("1", DataRequestHelper.getSettingOrDefault(ask.getDataStore(), "SettingSiteTypeId", "0"));
		closeAll();
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		host.await(MainGroupActivity.class, 10000);
		host.run(3000);
		for (int i = 0; i < host.stack.size(); i++) {
			assertFalse(host.screen(), host.stack.get(i).get() instanceof MyIsGirlDialog);
		}
	}

	@Test
	public void testActivityOpensWithUngroupedBooks() {
		start(false);
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qdreader://com.jaltelio.QDReader.ui.TestActivity")));
		TestActivity t = host.await(TestActivity.class, 5000);
		host.run(2000);
		// the ungrouped site books of the (signed-out) user: the two bundled ones, a row each
		ListView rows = find(t.getWindow().getDecorView(), ListView.class);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(2, rows.getChildCount());
		assertTrue(host.screen(), host.screen().contains("[青石镇]") && host.screen().contains("[山中客]"));
	}
}
