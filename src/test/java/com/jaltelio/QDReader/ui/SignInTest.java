package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.PhoneBindDialog;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.sign.CalendarActivity;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.UserActivity;
import com.jaltelio.QDReader.ui.woa.GameLoginActivity;
import com.jaltelio.QDReader.ui.woa.LoginActivity;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.login.DialogCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

/** Signing in and the user centre, from the start, against the passport and site stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	static final String PHONE = "13800138000";
	AppHost host;

	@Before
	public void setUp() {
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
		final Context app = RuntimeEnvironment.getApplication();
		DialogCallback.addAccount(app, "reader", "reader2013");
		// the site's one user "reader" is also reached by the passport accounts of its phone and a newly registered name
		SiteServer.setPassport(sid -> {
			String a = DialogCallback.accountOf(app, sid);
			return PHONE.equals(a) || "newreader".equals(a) ? "reader" : a;
		});
		SiteServer.setBalance(SiteServer.userId(), 500);
	}

	private MainGroupActivity start() {
		MainGroupActivity main = host.firstStart();
		return main;
	}

	private Activity userCentre(MainGroupActivity main) {
		host.tap(R.id.main_btn4);
		host.run(2000);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private static String text(Activity a) {
		return AppHost.text(a.getWindow().getDecorView(), new StringBuilder());
	}

	/** From the signed-out user centre to the login screen's account panel. */
	private LoginPopupwindowActivity openAccountLogin(MainGroupActivity main) {
		Activity user = userCentre(main);
		assertTrue(text(user), text(user).contains("[点击登录]"));
		user.findViewById(R.id.bookstore_usercenter_logout).performClick();
		LoginPopupwindowActivity login = host.await(LoginPopupwindowActivity.class, 5000);
		host.tap(R.id.home_login_personality_layout);
		return login;
	}

	/** As on a phone: the main screen was stopped under the login screen and restarts when it closes. */
	private Activity backToUserCentre(MainGroupActivity main) {
		assertTrue(host.screen(), host.current() == main);
		host.stack.get(host.stack.size() - 1).pause().stop().restart().start().resume();
		host.run(3000);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	private void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	@Test
	public void accountSignsInAndUserCentreShowsIt() {
		MainGroupActivity main = start();
		LoginPopupwindowActivity login = openAccountLogin(main);
		login(login, "reader", "reader2013");
		host.run(1000);
		assertTrue(host.screen(), login.isFinishing());
		Activity user = backToUserCentre(main);
		assertTrue(text(user), text(user).contains("[书友小林]") && text(user).contains("[书币：500 点]"));
	}

	private String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? AppHost.text(d.getWindow().getDecorView(), new StringBuilder()) : "";
	}

	private void login(Activity login, String account, String password) {
		type(login, R.id.nickname_edittext, account);
		type(login, R.id.password_edittext, password);
		host.tap(R.id.login_register_btn);
		host.run(2000);
	}

	@Test
	public void wrongPasswordEmptyFieldAndCaptcha() {
		LoginPopupwindowActivity login = openAccountLogin(start());
		login(login, "reader", "");
		assertEquals("请输入示例通行证和密码", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		login(login, "reader", "reader2013");
		assertTrue(dialog(), dialog().contains("联网失败"));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertTrue("a spinner stays behind 联网失败", !(d instanceof ProgressDialog) || !d.isShowing());
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(cm).setActiveNetworkInfo(online);
		for (int i = 0; i < 3; i++) {
			login(login, "reader", "wrong" + i);
			assertTrue(dialog(), dialog().contains("帐号或密码错误"));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		login(login, "reader", "reader2013");
		AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog(), dialog().contains("[验证码]"));
		String url = shadowOf(find(captcha.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		String code = url.replaceAll(".*<h2>(\\d+)</h2>.*", "$1");
		find(captcha.getWindow().getDecorView(), EditText.class).setText(code);
		captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(3000);
		assertTrue(host.screen(), login.isFinishing());
	}

	@Test
	public void registerThenSignIn() {
		MainGroupActivity main = start();
		LoginPopupwindowActivity login = openAccountLogin(main);
		host.tap(R.id.register_txt);
		assertTrue(host.screen(), host.screen().contains("[注册]") && host.screen().contains("[提交]"));
		login(login, "newreader", "secret99");
		host.run(2000);
		assertTrue(host.screen(), login.isFinishing());
		Activity user = backToUserCentre(main);
		assertTrue(text(user), text(user).contains("[书友小林]"));
	}

	/** Signs in from the user centre with the account's password. */
	private MainGroupActivity signedIn() {
		MainGroupActivity main = start();
		login(openAccountLogin(main), "reader", "reader2013");
		host.run(2000);
		backToUserCentre(main);
		return main;
	}

	@Test
	public void tokenKeptAndNextStartSignedInSilently() {
		MainGroupActivity main = signedIn();
		BaseApplication app = (BaseApplication) main.getApplication();
		String token = DataRequestHelper.getSettingOrDefault(app.getDataAccess(), "SettingCmfuToken", "");
		assertTrue(token, token.startsWith("CT"));
		assertEquals(SiteServer.userId(), app.getQdUserId());
		main.finish();
		host.run(500);
		host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		main = host.await(MainGroupActivity.class, 10000);
		host.run(2000);
		Activity user = userCentre(main);
		assertTrue(text(user), text(user).contains("[书友小林]") && text(user).contains("[书币：500 点]"));
	}

	@Test
	public void gameLoginBroadcastsToken() {
		signedIn();
		final List<String> tokens = new ArrayList<String>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				tokens.add(i.getStringExtra("CmfuToken"));
			}
		}, new IntentFilter("com.jaltelio.QDReader.ACTION_GAME_LOGIN_COMPLETE"));
		GameLoginActivity game = host.launch(GameLoginActivity.class, new Intent().putExtra("packageName", "com.example.game"));
		host.run(4000);
		assertTrue(host.screen(), game.isFinishing());
		BaseApplication app = (BaseApplication) game.getApplication();
		assertEquals("[" + DataRequestHelper.getSettingOrDefault(app.getDataAccess(), "SettingCmfuToken", "") + "]", tokens.toString());
		assertEquals("com.example.game", DataRequestHelper.getSettingOrDefault(app.getDataAccess(), "lastPlayGame", ""));
	}

	private TelephonyManager phone() {
		return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void oneTapPhoneLogin() {
		shadowOf(phone()).setSubscriberId("460001234567890");
		shadowOf(phone()).setLine1Number("+86" + PHONE);
		MainGroupActivity main = start();
		Activity user = userCentre(main);
		user.findViewById(R.id.bookstore_usercenter_logout).performClick();
		LoginPopupwindowActivity login = host.await(LoginPopupwindowActivity.class, 5000);
		host.tap(R.id.home_login_telephone_layout);
		host.run(3000);
		assertTrue(host.screen(), login.isFinishing());
		user = backToUserCentre(main);
		assertTrue(text(user), text(user).contains("[书友小林]"));
	}

	/** The number dialog gets this phone's number, then the code dialog the SMS code the sign-in stand-in issued. */
	private void typePhoneThenSmsCode() {
		host.run(1000);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog(), dialog().contains("[请输入手机号码]"));
		find(ask.getWindow().getDecorView(), EditText.class).setText(PHONE);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(2000);
		AlertDialog sms = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog(), sms != ask && dialog().contains("[请输入验证码]"));
		find(sms.getWindow().getDecorView(), EditText.class).setText(DialogCallback.getIssuedSmsCode(PHONE));
		sms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(3000);
	}

	@Test
	public void typedPhoneNumberAndSmsCode() {
		shadowOf(phone()).setSubscriberId("460001234567890");
		MainGroupActivity main = start();
		userCentre(main).findViewById(R.id.bookstore_usercenter_logout).performClick();
		LoginPopupwindowActivity login = host.await(LoginPopupwindowActivity.class, 5000);
		host.tap(R.id.home_login_telephone_layout);
		typePhoneThenSmsCode();
		assertTrue(host.screen(), login.isFinishing());
	}

	@Test
	public void messagesListAndOpen() throws Exception {
		MainGroupActivity main = start();
		Robolectric.buildService(DownloadService.class).create();
		Thread.sleep(2500); // the service's message poll runs a second after it starts
		Activity user = userCentre(main);
		user.findViewById(R.id.usercenter_setting_btn).performClick();
		host.await(MoreActivity.class, 5000);
		host.tap(R.id.normal_message);
		MessageActivity messages = host.await(MessageActivity.class, 5000);
		assertTrue(host.screen(), host.screen().contains("[书城新开签到活动，每日签到领书币]"));
		ListView list = (ListView) messages.findViewById(R.id.messagelist);
		list.performItemClick(list.getChildAt(0), 0, 0);
		host.run(300);
		assertTrue(dialog(), dialog().contains("[消息]") && dialog().contains("[书城新开签到活动，每日签到领书币]"));
	}

	/** The day numbers of a calendar screen whose cell shows the checked-in mark. */
	private static List<String> marked(View v, Activity a, List<String> days) {
		if (v instanceof TextView && v.getBackground() != null && v.getBackground().getConstantState()
				== a.getResources().getDrawable(R.drawable.bookstore_usercenter_sign_selected_bg).getConstantState()) {
			days.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			marked(((ViewGroup) v).getChildAt(i), a, days);
		}
		return days;
	}

	@Test
	public void checkInOnceAndCalendar() {
		MainGroupActivity main = signedIn();
		Activity user = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(text(user), text(user).contains("[未签到]"));
		user.findViewById(R.id.bookstore_usercenter_sign_layout).performClick();
		host.run(500);
		assertEquals("签到成功，已连续签到1天", ShadowToast.getTextOfLatestToast());
		CalendarActivity cal = host.await(CalendarActivity.class, 5000);
		host.run(2000);
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(host.screen(), host.screen().contains("[已签到 " + todayDate + "]") && host.screen().contains("[VIP会员] [再连续签到6天可升级]"));
		assertEquals("[" + today + "]", marked(cal.getWindow().getDecorView(), cal, new ArrayList<String>()).toString());
		host.tap(R.id.extend_btn); // the month
		assertTrue(host.screen(), host.screen().contains("[28]") && host.screen().contains("[收起]"));
		assertEquals("[" + today + "]", marked(cal.getWindow().getDecorView(), cal, new ArrayList<String>()).toString());
		cal.finish();
		host.run(500);
		user = backToUserCentre(main);
		assertTrue(text(user), text(user).contains("[今天已签到] [已经连续签到1天]"));
		int toasts = ShadowToast.shownToastCount();
		user.findViewById(R.id.bookstore_usercenter_sign_layout).performClick();
		host.await(CalendarActivity.class, 5000);
		host.run(1000);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertTrue(host.screen(), host.screen().contains("[已签到 " + todayDate + "]"));
	}

	@Test
	public void nicknameChangeRefusedThenMade() {
		MainGroupActivity main = signedIn();
		Activity user = main.getLocalActivityManager().getCurrentActivity();
		user.findViewById(R.id.bookstore_usercenter_img).performClick();
		host.run(300);
		ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0); // 修改昵称
		host.run(300);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView name = (TextView) popup.findViewById(R.id.nickname_edittext);
		name.requestFocus();
		name.setText("管理员小林");
		popup.findViewById(R.id.btn_commit).performClick();
		host.run(1000);
		assertEquals("该昵称已被使用", ((TextView) popup.findViewById(R.id.nickname_notify_text)).getText().toString());
		name.setText("小林读书");
		popup.findViewById(R.id.btn_commit).performClick();
		host.run(1000);
		popup.findViewById(R.id.btn_commit).performClick();
		host.run(2000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(text(user), text(user).contains("[小林读书]"));
	}

	/** Taps an item of the open list dialog. */
	private void choose(int item) {
		ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
	}

	@Test
	public void avatarUploadFromAlbum() throws Exception {
		MainGroupActivity main = signedIn();
		Activity user = main.getLocalActivityManager().getCurrentActivity();
		user.findViewById(R.id.bookstore_usercenter_img).performClick();
		host.run(300);
		choose(2); // 更换头像: the site says whether this user may upload
		host.run(1000);
		assertTrue(dialog(), dialog().contains("[拍照] [图库]"));
		choose(1);
		IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// the album's crop writes the picked photo where the app asks (its "output"), and returns
		Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		File picked = new File(((Uri) album.intent.getParcelableExtra("output")).getPath());
		picked.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picked)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(user).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
		host.run(3000);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		Bitmap shown = ((BitmapDrawable) ((ImageView) user.findViewById(R.id.bookstore_usercenter_img)).getDrawable()).getBitmap();
		assertEquals(240, shown.getWidth());
		String url = centre(user).helper.userJson.getString("HeadImage");
		Bitmap served = BitmapFactory.decodeStream(new URL(url).openStream()); // the site's head image of this user now
		assertEquals(240, served.getWidth());
		int px = served.getPixel(120, 120);
		assertTrue(Integer.toHexString(px), Color.red(px) > 200 && Color.green(px) < 50);
	}

	@Test
	public void accountsListedAndSwitchOpensLogin() {
		MainGroupActivity main = signedIn();
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.usercenter_setting_btn).performClick();
		host.await(MoreActivity.class, 5000);
		host.tap(R.id.normal_login);
		UserActivity users = host.await(UserActivity.class, 5000);
		host.run(500);
		assertTrue(host.screen(), host.screen().equals("UserActivity: [返回] [编辑] [reader] [登录其他账号]"));
		host.tap(R.id.user_btn);
		host.await(LoginPopupwindowActivity.class, 5000);
		assertTrue(users.isFinishing());
	}

	@Test
	public void phoneBindWithSmsCode() {
		MainGroupActivity main = signedIn();
		BaseActivity user = (BaseActivity) main.getLocalActivityManager().getCurrentActivity();
		// this phone's SIM, as the user centre's own context sees it (nothing in the app opens PhoneBindDialog)
		shadowOf((TelephonyManager) user.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		new PhoneBindDialog(user).bindPhone();
		typePhoneThenSmsCode();
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void secondLoginScreenPasswordCaptchaAndPhone() {
		MainGroupActivity main = start();
		LoginActivity login = host.launch(LoginActivity.class, new Intent());
		host.tap(R.id.home_login_personality);
		type(login, R.id.nickname_edittext, "reader");
		type(login, R.id.password_edittext, "");
		host.tap(R.id.login_commit_btn);
		assertEquals("请输入示例通行证和密码", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 3; i++) {
			type(login, R.id.password_edittext, "wrong" + i);
			host.tap(R.id.login_commit_btn);
			host.run(2000);
			assertTrue(dialog(), dialog().contains("帐号或密码错误"));
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		type(login, R.id.password_edittext, "reader2013");
		host.tap(R.id.login_commit_btn);
		host.run(2000);
		AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog(), dialog().contains("[验证码]"));
		String url = shadowOf(find(captcha.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		find(captcha.getWindow().getDecorView(), EditText.class).setText(url.replaceAll(".*<h2>(\\d+)</h2>.*", "$1"));
		captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(3000);
		assertTrue(host.screen(), login.isFinishing());
		backToUserCentre(main);
		Activity user = userCentre(main);
		assertTrue(text(user), text(user).contains("[书友小林]") && text(user).contains("[书币：500 点]"));
		// the phone path: this phone's SIM without its number, so the number is typed and the SMS code entered
		shadowOf(phone()).setSubscriberId("460001234567890");
		login = host.launch(LoginActivity.class, new Intent());
		host.tap(R.id.home_login_telephone);
		typePhoneThenSmsCode();
		assertTrue(host.screen(), login.isFinishing());
	}

	private static com.jaltelio.QDReader.ui.v3.view.UserCenterView centre(Activity user) {
		return find(user.getWindow().getDecorView(), com.jaltelio.QDReader.ui.v3.view.UserCenterView.class);
	}

	/** The texts of the user centre's book list (favourites or history) as its adapter shows them. */
	private static String records(Activity user) {
		return AppHost.rows(centre(user).scanRecordView.findViewById(R.id.lstBooklist)).trim();
	}

	@Test
	public void favouritesAndHistory() {
		MainGroupActivity main = signedIn();
		Activity user = main.getLocalActivityManager().getCurrentActivity();
		String favourites = records(user);
		assertTrue(favourites, favourites.contains("[[玄幻]星河剑歌] [作者: 林远]") && favourites.contains("[[都市]云端书简]"));
		host.launch(HtmlNavActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("qdreader://com.jaltelio.QDReader.ui.v3.ShowBookActivity?I.QDBookId=1001002")));
		host.await(ShowBookActivity.class, 5000);
		host.run(2000);
		host.tap(R.id.bookstore_showbook_read); // reading it puts it in the history
		host.run(3000);
		while (host.current() != main) {
			host.current().finish();
			host.run(500);
		}
		user = backToUserCentre(main);
		centre(user).helper.findViewById(R.id.usercenter_read_history).performClick();
		host.run(500);
		assertTrue(records(user), records(user).endsWith("[山海行者] [作者: 白川] [刚刚看过] [加入]"));
	}

	/** The first view of the given type in a view tree. */
	static <T extends View> T find(View v, Class<T> type) {
		return type.cast(AppHost.find(v, type::isInstance));
	}
}
