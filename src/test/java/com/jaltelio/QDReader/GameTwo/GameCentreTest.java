package com.jaltelio.QDReader.GameTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.GameMoreActivity;
import com.jaltelio.QDReader.Game.model.GameMessage;
import com.jaltelio.QDReader.Game.service.DownloadInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.Game.service.GameDownLoadService;
import com.jaltelio.QDReader.ui.HtmlNavActivity;
import com.jaltelio.QDReader.ui.IntroActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.SplashActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

/** The games centre, from the start, on the games of the stand-in's data set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GameCentreTest {
	AppHost host;
	MainGroupActivity main;

	@Before
	public void setUp() {
		// a fresh start of the app on a phone with no game files: no download manager left from another test
		DownloadManager.instance = null;
		File[] files = apk("", null).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
		main = host.firstStart();
	}

	/** The main screen's game button: the games centre, loaded. */
	private QDGameActivity games() {
		host.tap(R.id.main_btn5);
		QDGameActivity game = host.await(QDGameActivity.class, 5000);
		host.run(2000);
		return game;
	}

	/** A game installed on the phone (as the package manager knows it). */
	private static void install(String pkg, int versionCode) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.versionCode = versionCode;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
	}

	/** Taps the row (the clickable view) that shows the text on the current screen. */
	private void tapText(String text) {
		tapText(host.current().getWindow().getDecorView(), text);
	}

	private void tapText(View root, String text) {
		View v = find(root, text);
		assertTrue("no " + text + " on " + host.screen(), v != null);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		host.run(300);
	}

	private static View find(View v, String text) {
		return AppHost.find(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()) && x.isShown());
	}

	/** The page of the given kind in the screen's view pager (R.id.gameViewPager). */
	private <T> T page(Class<T> cls) {
		ViewGroup pager = (ViewGroup) host.current().findViewById(R.id.gameViewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (cls.isInstance(pager.getChildAt(i))) {
				return cls.cast(pager.getChildAt(i));
			}
		}
		throw new AssertionError("no " + cls.getSimpleName() + " on " + host.screen());
	}

	private String text(View v) {
		return AppHost.text(v, new StringBuilder());
	}

	@Test
	public void hallShowsBannersNoticeAndGamesAndOpensDetail() {
		games();
		GameHallViewManage hall = page(GameHallViewManage.class);
		assertEquals(2, hall.gallery.getAdapter().getCount());
		String s = text(hall);
		assertTrue(s, s.contains("[星际矿工冬季星区开放]") && !s.contains("[最近玩过]"));
		assertTrue(s, s.contains("[未下载] [星际矿工] [120] [休闲] [8.5M] [下载] [江湖笔记] [86] [角色扮演] [15.2M] [下载] [方块花园]"));
		tapText(hall, "江湖笔记");
		GameDetailActivity detail = host.await(GameDetailActivity.class, 5000);
		host.run(2000);
		assertEquals("302", detail.getIntent().getStringExtra("gameId"));
		assertTrue(host.screen(), host.screen().contains("[江湖笔记] [角色扮演] [15.2M] [2.0.1] [86] [一本笔记，一段江湖。] [侠客] [剧情好。]"));
	}

	@Test
	public void messagesPageAndClearKeepsLastId() {
		QDGameActivity game = games();
		host.tap(R.id.messageText);
		host.run(1500);
		GameMessageViewManage msgs = page(GameMessageViewManage.class);
		assertEquals(20, GameMessageViewManage.getMessages(msgs).size());
		assertEquals("星际矿工冬季星区开放", ((GameMessage) GameMessageViewManage.getMessages(msgs).get(0)).getTitle());
		assertTrue(text(msgs), text(msgs).contains("[游戏中心维护通知] [2012-10-16]") && text(msgs).contains("[点击加载更多]"));
		// a next page that gets no answer leaves the messages shown and offers the page again
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		tapText("点击加载更多");
		host.run(1500);
		assertEquals(View.GONE, GameMessageViewManage.getNoMsgLayout(msgs).getVisibility());
		assertTrue(text(msgs), text(msgs).contains("[游戏中心维护通知] [2012-10-16]") && text(msgs).contains("[点击加载更多]"));
		shadowOf(cm).setActiveNetworkInfo(online);
		tapText("点击加载更多");
		host.run(1500);
		assertEquals(23, GameMessageViewManage.getMessages(msgs).size());
		assertEquals("游戏中心开张，欢迎试玩", ((GameMessage) GameMessageViewManage.getMessages(msgs).get(22)).getTitle());
		assertTrue(text(msgs), !text(msgs).contains("[点击加载更多]"));
		host.tap(R.id.clearBtn);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertEquals("23", DataRequestHelper.getSettingOrDefault(main.getDataStore(), "msgId", ""));
		assertEquals(0, GameMessageViewManage.getMessages(msgs).size());
		game.finish();
		host.run(300);
		games();
		host.tap(R.id.messageText);
		host.run(1500);
		msgs = page(GameMessageViewManage.class);
		assertEquals(0, GameMessageViewManage.getMessages(msgs).size());
		assertEquals(View.VISIBLE, GameMessageViewManage.getNoMsgLayout(msgs).getVisibility());
	}

	@Test
	public void launchingInstalledGameRemembersIt() {
		install("com.example.starminer", 120);
		QDGameActivity game = games();
		host.tap(R.id.myGameText);
		MyGameViewManage mine = page(MyGameViewManage.class);
		assertTrue(text(mine), text(mine).contains("[星际矿工]"));
		mine.findViewById(R.id.actionBtn).performClick();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("com.example.starminer/com.example.starminer.MainActivity", started.getComponent().flattenToString());
		assertEquals("com.example.starminer", DataRequestHelper.getSettingOrDefault(main.getDataStore(), "lastPlayGame", ""));
		game.finish();
		host.run(500);
		games();
		String s = text(page(GameHallViewManage.class));
		assertTrue(s, s.contains("[最近玩过] [星际矿工] [120] [休闲] [8.5M] [进入] [未下载] [江湖笔记]"));
	}

	@Test
	public void detailCommentsEndorseNewsAndGiftCode() {
		games();
		tapText(page(GameHallViewManage.class), "星际矿工");
		host.await(GameDetailActivity.class, 5000);
		host.run(2000);
		GameDetailViewManage d = page(GameDetailViewManage.class);
		String s = text(d);
		assertEquals("下载", ((TextView) host.current().findViewById(R.id.playGameBtn)).getText().toString());
		assertTrue(s, s.contains("[驾驶你的矿船穿过小行星带") && s.contains("...]") && s.contains("[星河] [期待更新] [铁锤]"));
		assertEquals(20, GameDetailViewManage.getCommentList(d).size());
		ListView comments = (ListView) d.findViewById(R.id.gameCommentListView);
		comments.setSelection(comments.getCount() - 1);
		host.run(300);
		comments.getChildAt(comments.getChildCount() - 1).performClick();
		host.run(1000);
		assertEquals(22, GameDetailViewManage.getCommentList(d).size());
		comments.setSelection(comments.getCount() - 1);
		host.run(300);
		assertTrue(text(d), text(d).contains("[阿木] [好玩] [星尘] [第三星区有点难。] [矿工老王]") && !text(d).contains("[点击加载更多]"));
		comments.setSelection(0);
		host.run(300);
		assertEquals(4, ((ViewGroup) d.findViewById(R.id.imgLayout)).getChildCount());
		d.findViewById(R.id.gameInfoText).performClick();
		host.run(300);
		assertTrue(text(d), text(d).contains("还有限时的星际竞赛等你挑战。]"));
		d.findViewById(R.id.pointNum).performClick();
		host.run(1000);
		assertTrue(text(d), text(d).contains("[121]"));
		d.findViewById(R.id.commentText).performClick();
		host.run(300);
		View popup = d.commentPopup.getContentView();
		popup.findViewById(R.id.sendCommentBtn).performClick();
		host.run(300);
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) popup.findViewById(R.id.commentEdit)).setText("矿石好多");
		popup.findViewById(R.id.sendCommentBtn).performClick();
		host.run(2000);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		comments.setSelection(0);
		host.run(300);
		assertTrue(text(d), text(d).contains("[书友] [矿石好多] [星河]"));
		host.tap(R.id.gameNewsText);
		host.run(1000);
		assertTrue(host.screen(), host.screen().contains("[周末双倍矿石]") && host.screen().contains("[新版本1.2上线]"));
		host.tap(R.id.gameGiftBagText);
		host.run(1000);
		GameGiftBagViewManage gifts = page(GameGiftBagViewManage.class);
		assertTrue(text(gifts), text(gifts).contains("[领取]"));
		// a claim that gets no answer leaves the gift unclaimed
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		find(gifts, "领取").performClick();
		host.run(1500);
		gifts.adapter.refresh();
		host.run(300);
		assertTrue(text(gifts), text(gifts).contains("[领取]") && !text(gifts).contains("[复制]"));
		shadowOf(cm).setActiveNetworkInfo(online);
		find(gifts, "领取").performClick();
		host.run(1500);
		assertTrue(host.screen(), host.screen().contains("SM-7Q2K"));
		find(gifts, "复制").performClick();
		host.run(300);
		ClipboardManager cb = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("SM-7Q2K", cb.getText().toString());
	}

	/** The app's own qdreader:// link handler opens a named screen (nothing else in the app opens these). */
	private Activity link(String uri, Class<? extends Activity> cls) {
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		Activity a = host.await(cls, 5000);
		host.run(2000);
		return a;
	}

	@Test
	public void olderCentreListsHotNewAndMorePages() {
		link("qdreader://com.jaltelio.QDReader.Game.QDGameActivity", com.jaltelio.QDReader.Game.QDGameActivity.class);
		tapText("最新游戏");
		tapText("最热游戏");
		host.run(500);
		String s = host.screen();
		assertTrue(s, s.contains("[星际矿工]") && s.contains("[江湖笔记]") && s.contains("[方块花园]"));
		link("qdreader://com.jaltelio.QDReader.Game.GameMoreActivity?S.rank=2", GameMoreActivity.class);
		s = host.screen();
		assertTrue(s, s.contains("[江湖笔记]") && s.contains("[方块花园]") && !s.contains("[星际矿工]"));
	}

	/** The games' download folder on the phone's storage, and a file there with the given bytes. */
	private static File apk(String name, byte[] bytes) {
		File dir = new File(Environment.getExternalStorageDirectory(), "QDReader/Game");
		dir.mkdirs();
		File f = new File(dir, name);
		try {
			if (bytes != null) {
				Files.write(f.toPath(), bytes);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		return f;
	}

	/** The row of a list that shows the text. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + AppHost.text(list, new StringBuilder()));
	}

	/** A tap on a view that starts something outside the app: the intent it started. */
	private Intent tapOut(View v) {
		v.performClick();
		Intent i = shadowOf(host.current()).getNextStartedActivity();
		host.run(300);
		return i;
	}

	@Test
	public void myGamesPlayInstallUpdateUninstallDeleteAndContinue() throws Exception {
		install("com.example.starminer", 110);
		File jianghu = apk("com.example.jianghu.apk", new byte[100]);
		apk("com.example.blockgarden.apk.qdtmp", new byte[100]);
		games();
		host.tap(R.id.myGameText);
		MyGameViewManage mine = page(MyGameViewManage.class);
		ListView list = (ListView) mine.findViewById(R.id.myGameListView);
		View star = row(list, "星际矿工"), jh = row(list, "江湖笔记"), bg = row(list, "方块花园");
		assertEquals("进入", star.findViewById(R.id.actionBtn).getTag());
		assertEquals(View.VISIBLE, star.findViewById(R.id.updateImg).getVisibility());
		assertEquals("安装", jh.findViewById(R.id.actionBtn).getTag());
		assertEquals("继续", bg.findViewById(R.id.actionBtn).getTag());

		Intent play = tapOut(star.findViewById(R.id.actionBtn));
		assertEquals("com.example.starminer", play.getComponent().getPackageName());
		Intent installing = tapOut(jh.findViewById(R.id.actionBtn));
		assertEquals("application/vnd.android.package-archive", installing.getType());
		assertEquals(jianghu.getPath(), installing.getData().getPath());
		Intent uninstall = tapOut(star.findViewById(R.id.unInstallText));
		assertEquals("package:com.example.starminer", uninstall.getDataString());
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// the system removes 星际矿工 while its panel is open: the redrawn panel offers no 卸载
		star.findViewById(R.id.triangleLayout).performClick();
		assertEquals(View.VISIBLE, star.findViewById(R.id.unInstallText).getVisibility());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.starminer");
		mine.refresh();
		host.run(300);
		assertEquals(View.GONE, row(list, "星际矿工").findViewById(R.id.unInstallText).getVisibility());
		install("com.example.starminer", 110);
		mine.refresh();
		host.run(300);

		bg.findViewById(R.id.actionBtn).performClick();
		Intent service = nextDownload();
		assertEquals("http://files.rd.example/game/com.example.blockgarden.apk",
				((DownloadInfo) service.getSerializableExtra("downLoadQueueMember")).getUrl());
		assertEquals("停止", bg.findViewById(R.id.actionBtn).getTag());
		bg.findViewById(R.id.actionBtn).performClick();
		assertEquals("继续", bg.findViewById(R.id.actionBtn).getTag());

		host.tap(R.id.updateLayout);
		service = nextDownload();
		assertEquals("http://files.rd.example/game/com.example.starminer.apk",
				((DownloadInfo) service.getSerializableExtra("downLoadQueueMember")).getUrl());

		row(list, "江湖笔记").findViewById(R.id.deleteFileText).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(300);
		assertTrue(!jianghu.exists());
		assertEquals("本地文件已删除", ShadowToast.getTextOfLatestToast());
		// with no file and no download, the game can be fetched again
		mine.refresh();
		host.run(300);
		assertEquals("继续", row(list, "江湖笔记").findViewById(R.id.actionBtn).getTag());
	}

	/** The next start of the games' download service the app asked for (other services it started are passed over). */
	private static Intent nextDownload() {
		Intent i;
		do {
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (i != null && !i.getComponent().getClassName().endsWith("GameDownLoadService"));
		return i;
	}

	/** The last percentage the download notice showed before the apk was whole. */
	String between;

	/** Runs the download service the app started, until the apk is whole: the notification manager's notices. */
	private ShadowNotificationManager download(Intent started, File done, String startNotice) {
		// a phone with its memory card mounted and free space on it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		Robolectric.buildService(GameDownLoadService.class, started).create().startCommand(0, 1);
		ShadowNotificationManager nm = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification progress = nm.getNotification(0);
		assertEquals(startNotice, progress.tickerText);
		between = "";
		for (int i = 0; i < 300 && !done.exists(); i++) {
			host.run(100);
			String p = ((TextView) progress.contentView.apply(main, null).findViewById(R.id.percentText)).getText().toString();
			between = done.exists() || p.isEmpty() ? between : p;
		}
		host.run(300);
		View shown = progress.contentView.apply(main, null);
		assertEquals("100%", ((TextView) shown.findViewById(R.id.percentText)).getText().toString());
		return nm;
	}

	@Test
	public void downloadShowsNoticesResumesAndOffersInstall() throws Exception {
		byte[] stopped = new byte[5000];
		Arrays.fill(stopped, (byte) 0x55);
		apk("com.example.blockgarden.apk.qdtmp", stopped);
		games();
		row((ListView) page(GameHallViewManage.class).findViewById(R.id.expandableListView), "江湖笔记").findViewById(R.id.downLoadBtn).performClick();
		assertEquals("进入下载队列", ShadowToast.getTextOfLatestToast());
		File jianghu = apk("com.example.jianghu.apk", null);
		ShadowNotificationManager nm = download(nextDownload(), jianghu, "开始下载江湖笔记");
		assertTrue(between, between.matches("[1-9][0-9]?%"));
		Notification done = nm.getNotification(0);
		assertEquals("江湖笔记下载完成", done.tickerText);
		Intent installing = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(jianghu.getPath(), installing.getData().getPath());
		byte[] got = Files.readAllBytes(jianghu.toPath());
		assertEquals(62259, got.length);
		assertEquals((byte) (1000 * 31 + 302), got[1000]);

		host.tap(R.id.myGameText);
		row((ListView) page(MyGameViewManage.class).findViewById(R.id.myGameListView), "方块花园").findViewById(R.id.actionBtn).performClick();
		File garden = apk("com.example.blockgarden.apk", null);
		download(nextDownload(), garden, "开始下载方块花园");
		got = Files.readAllBytes(garden.toPath());
		assertEquals(12697, got.length);
		assertEquals(0x55, got[4999]);
		assertEquals((byte) (5000 * 31 + 303), got[5000]);
	}
}
