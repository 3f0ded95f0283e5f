package com.jaltelio.QDReader.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader.ui.HtmlNavActivity;
import com.jaltelio.QDReader.ui.GroupActivity.BooksViewActivity;
import com.jaltelio.QDReader.ui.IntroActivity;
import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader.ui.SplashActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.qihoo360.mobilesafe.service.BDCooperationService;
import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.ui.UnionAppListActivity;


import standin.SiteServer;

/** App recommendations: CPA offers with their reward, the installed offers' report at start. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
	AppHost host;
	MainGroupActivity main;

	@Before
	public void setUp() {
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
		main = host.firstStart();
	}

	@Test
	public void offerDownloadsAndInstalledAppEarnsReward() throws Exception {
		BaseApplication app = (BaseApplication) main.getApplication();
		DataRequestHelper.putSetting(app.getDataAccess(), "SettingCmfuToken",
				new ChapterApi(app, 1001001).login("reader", "reader2013").getString("cmfuToken"));
		CPAActivity cpa = host.launch(CPAActivity.class, new Intent());
		host.run(500);
		WebView web = (WebView) cpa.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://h5.cpa-offers.example/reader/newIndex.html"));
		// the offers page's link: SDK.download(url, package, name, signature, price, reward url)
		SmsKeyListener sdk = (SmsKeyListener) shadowOf(web).getJavascriptInterface("SDK");
		sdk.download("http://h5.cpa-offers.example/reader/apk/com.example.weather.apk", "com.example.weather", "晴雨天气", "", "30",
				"http://h5.cpa-offers.example/reader/claim.ashx?pkg=com.example.weather");
		host.startServices();
		File apk = new File(app.getBookCache().getDownloadDir() + "com.example.weather.apk");
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			// the looper by hand: the host would pass over the installer's intent (no component)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			install = shadowOf(cpa).getNextStartedActivity();
		}
		assertEquals(30 * 1024, apk.length());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		PackageInfo p = new PackageInfo();
		p.packageName = "com.example.weather";
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		shadowOf(app.getPackageManager()).installPackage(p);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
		host.run(1500);
		assertTrue(host.screen(), host.screen().contains("安装晴雨天气获得30阅读币"));
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
		assertEquals(30, SiteServer.getBalance(SiteServer.userId()));
		assertEquals("com.example.weather", ((CpaApiClient) main.getDataStore().getCpaItems().get(0)).packageName);
	}

	@Test
	public void installedOffersReportedAtStart() {
		CpaApiClient app = new CpaApiClient();
		app.packageName = "com.example.notes";
		app.status = 1;
		main.getDataStore().addCpaItem(app);
		DataRequestHelper.putSetting(main.getDataStore(), "SettingLastCheckTime", "0");
		main.finish();
		host.run(500);
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		main = host.await(MainGroupActivity.class, 10000);
		host.run(2000);
		String sent = SiteServer.getRecorded().toString();
		assertTrue(sent, sent.contains("/reader/applist.ashx?{apps=com.example.notes|0,"));
		assertTrue(!"0".equals(DataRequestHelper.getSettingOrDefault(main.getDataStore(), "SettingLastCheckTime", "0")));
	}

	@Test
	public void shelfCleansThroughMobileSafeOnlyWhenInstalled() {
		BaseApplication app = (BaseApplication) main.getApplication();
		host.tap(R.id.main_btn1);
		host.run(1000);
		assertTrue(host.screen(), main.getLocalActivityManager().getCurrentActivity() instanceof BooksViewActivity);
		assertEquals("0", DataRequestHelper.getSettingOrDefault(main.getDataStore(), "SettingIsHas360Guard", ""));
		for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
			assertTrue(!c.getClass().getSimpleName().equals("BookServiceConnection"));
		}

		PackageInfo p = new PackageInfo();
		p.packageName = "com.qihoo360.mobilesafe";
		p.versionCode = 200;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = p.packageName;
		shadowOf(app.getPackageManager()).installPackage(p);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.qihoo360.mobilesafe.service.BD_COOPERATION").setPackage("com.qihoo360.mobilesafe"),
				new ComponentName("com.qihoo360.mobilesafe", BDCooperationService.class.getName()),
				Robolectric.buildService(BDCooperationService.class).create().get().onBind(null));
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.game", 4242,
				new String[] { "com.example.game" });
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(game));
		main.finish();
		host.run(500);
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		main = host.await(MainGroupActivity.class, 10000);
		host.run(2000);
		assertEquals("1", DataRequestHelper.getSettingOrDefault(main.getDataStore(), "SettingIsHas360Guard", ""));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("清理进程1个,释放内存0M"));
	}

	@Test
	public void chargeScreenOffersAppsAfterThirdStart() {
		DataRequestHelper.putSetting(main.getDataStore(), "SettingOpenAppTimes", "3");
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("qdreader://com.jaltelio.QDReader.ui.ChargeMainActivity")));
		host.await(ChargeMainActivity.class, 5000);
		host.run(1000);
		View offers = host.current().findViewById(R.id.down_load_view);
		assertEquals(View.VISIBLE, offers.getVisibility());
		offers.performClick();
		CPAActivity cpa = host.await(CPAActivity.class, 3000);
		assertEquals("Charge", cpa.getIntent().getStringExtra("Source"));
	}

	/** The 360 Union app list stays behind the SDK's own check: this build carries no app key, so the list is refused. */
	@Test
	public void unionListRefusedWithoutTheAppKey() throws Exception {
		BaseApplication app = (BaseApplication) main.getApplication();
		java.lang.reflect.Field single = UnionManager.class.getDeclaredField("instance"); // a fresh start: no SDK left from another test
		single.setAccessible(true);
		single.set(null, null);
		host.tap(R.id.main_btn1);
		host.run(1000);
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.main_top_more).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.booksview_activity_more_360union).performClick();
		host.run(2000);
		assertFalse(host.screen(), host.current() instanceof UnionAppListActivity);
		assertFalse(SiteServer.getRecorded().toString().contains("/getAdInfo"));
	}
}
