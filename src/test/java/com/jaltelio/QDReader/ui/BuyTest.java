package com.jaltelio.QDReader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.AppHost;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.alipay.AlipayChargeActivity;
import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.net.ChapterApi;
import com.jaltelio.QDReader.service.download.ChapterCache;
import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.v3.BookStore_UserCenter_ChargeLogActivity;
import com.jaltelio.QDReader.ui.v3.BookStore_UserCenter_ConsumeLogActivity;
import com.jaltelio.QDReader.ui.widget.CustomActiveCodeMgrDialog;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

/** Buying chapters and recharging from the start, against the site stand-in; billing stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
	AppHost host;
	BaseApplication app;

	@Before
	public void setUp() {
		AppHost.startServer();
		SiteServer.reset();
		host = new AppHost();
	}

	/** The first start, then the sign-in's steps (as woa.LoginRunnable stores them) and the book 星河剑歌 on the shelf. */
	private void startSignedIn() throws Exception {
		MainGroupActivity main = host.firstStart();
		app = (BaseApplication) main.getApplication();
		signIn();
	}

	private void signIn() throws Exception {
		JSONObject login = new ChapterApi(app, 0).login("reader", "reader2013");
		DownloadFileInfo user = DownloadFileInfo.parse(login.getString("UserInfo"));
		DataRequestHelper.putSetting(app.getDataAccess(), "SettingUserToken", user.rawData);
		DataRequestHelper.putSetting(app.getDataAccess(), "SettingCmfuToken", login.getString("cmfuToken"));
		app.loadUserToken();
		assertEquals(0, BookShelfHelper.loadChapterList(1001001, app, app.getDataAccess(), false));
	}

	private Activity open(Class<? extends Activity> cls, Intent intent) {
		intent.setClass(app, cls);
		host.launch(cls, intent);
		host.run(2000);
		return host.current();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the button (or text) with the given label in the open dialog. */
	private void press(String label) {
		android.view.View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		assertTrue(label + " in " + host.screen(), v != null);
		v.performClick();
		host.run(2000);
	}

	private static android.view.View find(android.view.View v, String label) {
		return AppHost.find(v, x -> x instanceof TextView && label.equals(String.valueOf(((TextView) x).getText())));
	}

	/** The reader's buy screen for VIP chapter 20003; refused at balance 0, bought after the test sets a balance. */
	@Test
	public void buyChapterRefusedUnpaidThenBought() throws Exception {
		startSignedIn();
		Intent intent = new Intent();
		intent.putExtra("QDBookId", 1001001);
		intent.putExtra("ChapterId", 20003);
		open(BuyActivity.class, intent);
		String screen = host.screen();
		assertTrue(screen, screen.contains("[余额：0 点] [第三章 剑会] [1点]") && screen.contains("[第四章 星河] [1点]"));
		host.tap(R.id.btnBuyChapter);
		assertTrue(host.screen(), host.screen().contains("[订阅1个章节，共计消费1点]"));
		press("订阅");
		assertTrue(host.screen(), host.screen().contains("dialog: [余额不足，请充值]"));
		assertEquals(0, SiteServer.getBalance(SiteServer.userId()));

		SiteServer.setBalance(SiteServer.userId(), 10);
		press("确定");
		assertTrue(host.screen(), host.screen().contains("[余额：10 点] [第三章 剑会]"));
		host.tap(R.id.btnBuyChapter);
		press("订阅");
		assertEquals(9, SiteServer.getBalance(SiteServer.userId()));
		assertTrue(host.screen(), host.stack.isEmpty() || !(host.current() instanceof BuyActivity));
		Intent download = shadowOf(app).getNextStartedService();
		while (!"com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTERS".equals(download.getAction())) {
			download = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		for (int t = 0; t < 100 && ChapterCache.readBytes(1001001, 20003) == null; t++) {
			host.run(100);
		}
		String text = new String(ChapterCache.readBytes(1001001, 20003), "UTF-8");
		assertTrue(text, text.contains("剑会设在城中的广场上"));
	}

	/** A book sold in units (长安月下): the unit pop-up and tabs; a unit bought (refused at balance 0, then with the balance the test set); one rented: the day rent offers recharge, a month bag bought leases it. */
	@Test
	public void unitsBoughtAndRented() throws Exception {
		startSignedIn();
		assertEquals(0, BookShelfHelper.loadChapterList(1001004, app, app.getDataAccess(), false));
		BuyActivity buy = (BuyActivity) open(BuyActivity.class, new Intent().putExtra("QDBookId", 1001004).putExtra("ChapterId", 20303));
		android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(pop instanceof com.jaltelio.QDReader.ui.v3.view.UnitPopView && pop.isShown());
		pop.findViewById(R.id.pop_unit).performClick();
		host.run(1500);
		android.view.View units = buy.unitBuyView;
		assertTrue(host.screen(), host.screen().contains("[第二卷 上册] [(共1章/0万字/2点)]") && host.screen().contains("[所需：2 点] [余额：0 点]"));
		assertFalse(units.findViewById(R.id.btnBuyChapter).isShown());
		units.findViewById(R.id.btnCharge).performClick();
		host.await(ChargeMainActivity.class, 3000);

		SiteServer.setBalance(SiteServer.userId(), 10);
		back();
		host.tap(R.id.buy_unit_rent);
		host.tap(R.id.buy_unit_buy);
		host.run(1500);
		buy.unitBuyView.findViewById(R.id.btnBuyChapter).performClick();
		assertTrue(host.screen(), host.screen().contains("[订阅1个分册，共计消费2点"));
		press("订阅");
		assertEquals(8, SiteServer.getBalance(SiteServer.userId()));
		assertTrue(buy.isFinishing());

		buy = (BuyActivity) open(BuyActivity.class, new Intent().putExtra("QDBookId", 1001004).putExtra("ChapterId", 20304));
		host.run(1500);
		assertTrue(host.screen(), host.screen().contains("[第二卷 上册] [(共1章/0万字/1点)] [已买] [第二卷 下册]"));
		checkUnit(buy.leaseView, R.id.cbxBatchSelect);
		host.tap(R.id.rent_btn);
		host.await(com.jaltelio.QDReader.ui.v3.RentMonthActivity.class, 3000);
		assertTrue(host.screen(), host.screen().contains("[5元月租包 \n(5册)] [10元月租包 \n(10册)] [2元日租\n每册2元]"));
		tapText("2元日租\n每册2元");
		assertTrue(host.screen(), host.screen().contains("[需消费：200 点]") && host.screen().contains("[书币不足,请先充值]"));
		host.tap(R.id.rent_ok_btn);
		host.await(ChargeMainActivity.class, 3000);
		SiteServer.setBalance(SiteServer.userId(), 600);
		back();
		back();
		checkUnit(buy.leaseView, R.id.cbxBatchSelect);
		host.tap(R.id.rent_btn);
		host.await(com.jaltelio.QDReader.ui.v3.RentMonthActivity.class, 3000);
		tapText("5元月租包 \n(5册)");
		host.tap(R.id.rent_ok_btn);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("分册租赁成功,请在有效期内阅读"));
		assertEquals(100, SiteServer.getBalance(SiteServer.userId()));
	}

	/** Checks the first unit that can still be checked in a unit tab. */
	private void checkUnit(android.view.View tab, int id) {
		android.view.View box = findShown(tab, id);
		assertTrue(host.screen(), box != null);
		box.performClick();
		host.run(500);
	}

	private static android.view.View findShown(android.view.View v, int id) {
		if (v.getVisibility() != android.view.View.VISIBLE) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			android.view.View f = findShown(((ViewGroup) v).getChildAt(i), id);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The older BuyChapterActivity for the same chapter: price and balance; at balance 0 it offers recharge; with the balance the test set, 第四章 picked beside it, both are bought and the screen hands them back; reopened, the bought chapter passes straight through. */
	@Test
	public void olderBuyScreenRefusedUnpaidThenBuys() throws Exception {
		startSignedIn();
		Intent intent = new Intent();
		intent.putExtra("QDBookId", 1001001);
		intent.putExtra("ChapterId", 20003);
		BuyChapterActivity buy = (BuyChapterActivity) open(BuyChapterActivity.class, intent);
		assertTrue(host.screen(), host.screen().contains("[第三章 剑会] [所需起点币：1 点] [您目前拥有起点币：0 点]")
				&& host.screen().contains("dialog: [提示] [余额不足，是否充值？]"));
		press("确认");
		host.await(ChargeMainActivity.class, 3000);

		SiteServer.setBalance(SiteServer.userId(), 10);
		back();
		ListView chapters = buy.chapterListView;
		assertTrue(host.screen(), host.screen().contains("[第三章 剑会] [1点]") && host.screen().contains("[第四章 星河] [1点]"));
		chapters.performItemClick(chapters.getChildAt(2), 2, 2);
		host.tap(R.id.btnBuyChapter);
		assertTrue(host.screen(), host.screen().contains("dialog: [批量订阅] [订阅2个章节，共计消费2点]"));
		press("订阅");
		assertEquals(8, SiteServer.getBalance(SiteServer.userId()));
		assertTrue(buy.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
		assertEquals("[20003, 20004]", shadowOf(buy).getResultIntent().getIntegerArrayListExtra("ChapterIdList").toString());

		buy = host.launch(BuyChapterActivity.class, new Intent(app, BuyChapterActivity.class).putExtra("QDBookId", 1001001).putExtra("ChapterId", 20004));
		host.run(2000);
		assertTrue(buy.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
		assertEquals("[20004]", shadowOf(buy).getResultIntent().getIntegerArrayListExtra("ChapterIdList").toString());
	}

	/** Auto-buy switched on from the buy screen's check, listed by AutoBuyActivity, switched off there. */
	@Test
	public void autoBuyOnThenOff() throws Exception {
		startSignedIn();
		SiteServer.setBalance(SiteServer.userId(), 10);
		Intent intent = new Intent();
		intent.putExtra("QDBookId", 1001001);
		intent.putExtra("ChapterId", 20003);
		open(BuyActivity.class, intent);
		// the buy screen presets "auto-buy new chapters" (ReaderDataStore.getAutoBuyFlag defaults to 1); buying sends it
		assertTrue(((CheckBox) host.current().findViewById(R.id.buychapter_main_autobuy)).isChecked());
		host.tap(R.id.btnBuyChapter);
		press("订阅");

		Activity list = open(AutoBuyActivity.class, new Intent());
		assertTrue(host.screen(), host.screen().contains("[星河剑歌] [作者名:林远"));
		ListView books = (ListView) list.findViewById(R.id.autobuy_list);
		books.performItemClick(books.getChildAt(0), 0, 0);
		host.tap(R.id.autobuy_cancel);
		assertTrue(host.screen(), host.screen().contains("[是否取消选中的1本书]"));
		press(list.getString(R.string.queding));
		assertFalse(host.screen(), host.screen().contains("星河剑歌"));
		assertTrue(list.findViewById(R.id.txtEmpty).isShown());
	}

	/** The month bag's options; at balance 0 the first asks to recharge, with the balance a test set it is bought. */
	@Test
	public void monthBagOffersRechargeThenBuys() throws Exception {
		startSignedIn();
		BuyBagActivity bags = (BuyBagActivity) open(BuyBagActivity.class, new Intent());
		assertTrue(host.screen(), host.screen().contains("[5元月租包 \n(5册)] [10元月租包 \n(10册)]"));
		TableLayout table = (TableLayout) bags.findViewById(R.id.tableBuyNewBag);
		((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
		host.run(300);
		assertTrue(host.screen(), host.screen().contains("[需消费：500 点] [账户余额：0 点] [起点币不足,请先充值]"));
		host.tap(R.id.rent_ok_btn);
		host.await(ChargeMainActivity.class, 3000);
		host.current().finish();
		bags.finish();
		host.run(500);

		SiteServer.setBalance(SiteServer.userId(), 600);
		bags = (BuyBagActivity) open(BuyBagActivity.class, new Intent());
		table = (TableLayout) bags.findViewById(R.id.tableBuyNewBag);
		((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
		host.run(300);
		assertTrue(host.screen(), host.screen().contains("[账户余额：600 点] [购买]"));
		host.tap(R.id.rent_ok_btn);
		host.run(2000);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bags.isFinishing());
		assertEquals(100, SiteServer.getBalance(SiteServer.userId()));

		// the bag in the rent tab of a book sold in units: a unit leased from it; growing it (RentUnitView → ExtendMonthBagActivity) offers recharge
		assertEquals(0, BookShelfHelper.loadChapterList(1001004, app, app.getDataAccess(), false));
		BuyActivity buy = (BuyActivity) open(BuyActivity.class, new Intent().putExtra("QDBookId", 1001004).putExtra("ChapterId", 20303));
		assertTrue(host.screen(), host.screen().contains("[可用的月租包:5册]"));
		checkUnit(buy.leaseView, R.id.cbxBatchSelect);
		host.tap(R.id.btnAddMonthPackage);
		assertTrue(host.screen(), host.screen().contains("dialog: [分册租赁成功,请在有效期内阅读]"));
		press("我知道了");
		assertTrue(buy.isFinishing()); // reloaded: chapter 20303 is now leased, so it goes to download
		buy = (BuyActivity) open(BuyActivity.class, new Intent().putExtra("QDBookId", 1001004).putExtra("ChapterId", 20304));
		assertTrue(host.screen(), host.screen().contains("[第二卷 上册] [(共1章/0万字/1点)] [已租]") && host.screen().contains("[可用的月租包:4册]"));
		host.tap(R.id.rent_month_extend_bag_btn);
		host.await(com.jaltelio.QDReader.ui.v3.ExtendMonthBagActivity.class, 3000);
		tapText("扩容成10册包\n(10元)");
		assertTrue(host.screen(), host.screen().contains("[所需：1000 点] [余额：100 点]") && host.screen().contains("[起点币不足,请先充值]"));
		host.tap(R.id.extend_month_bag_ok_btn);
		host.await(ChargeMainActivity.class, 3000);
		back();

		// BugMonthBagActivity (no caller in the app) on the same buy-unit answer: the bags on offer, the request sent with the balance
		open(com.jaltelio.QDReader.ui.v3.BugMonthBagActivity.class, new Intent().putExtra("InfoJson", buy.extraData.toString()).putExtra("Balance", 100));
		assertTrue(host.screen(), host.screen().contains("[5元月租包 (5册)] [10元月租包 (10册)]"));
		tapText("5元月租包 (5册)");
		assertTrue(host.screen(), host.screen().contains("[所需：500 点] [余额：100 点]"));
		host.tap(R.id.bug_month_bag_ok_btn);
		host.await(ChargeMainActivity.class, 3000);
		back();
		SiteServer.setBalance(SiteServer.userId(), 600);
		open(com.jaltelio.QDReader.ui.v3.BugMonthBagActivity.class, new Intent().putExtra("InfoJson", buy.extraData.toString()).putExtra("Balance", 600));
		tapText("10元月租包 (10册)"); // more than the balance: recharge offered, then the affordable bag is bought
		tapText("5元月租包 (5册)");
		host.tap(R.id.bug_month_bag_ok_btn);
		host.run(2000);
		assertEquals(100, SiteServer.getBalance(SiteServer.userId()));
	}

	/** Taps the screen's text with the given label. */
	private Activity tapText(String label) {
		android.view.View v = find(host.current().getWindow().getDecorView(), label);
		assertTrue(label + " on " + host.screen(), v != null);
		while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) {
			v = (android.view.View) v.getParent();
		}
		v.performClick();
		return host.run(1500);
	}

	/** Extending the month bag: the upgrade options; at balance 0 it offers recharge, with a balance the request goes through. */
	@Test
	public void extendBagOffersRechargeThenSent() throws Exception {
		app = (BaseApplication) host.firstStart().getApplication();
		open(ExtendBagActivity.class, new Intent()); // signed out, the site's answer holds no data: the login is asked for
		host.await(LoginPopupwindowActivity.class, 3000);
		back();
		back();
		signIn();
		ExtendBagActivity extend = (ExtendBagActivity) open(ExtendBagActivity.class, new Intent());
		assertTrue(host.screen(), host.screen().contains("[扩容成5册包\n(5元)] [扩容成10册包\n(10元)]"));
		TableLayout table = (TableLayout) extend.findViewById(R.id.tableExtendMonthBag);
		((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
		host.run(300);
		assertTrue(host.screen(), host.screen().contains("[所需：500 点] [余额：0 点] [充值] [起点币不足,请先充值]"));
		host.tap(R.id.extend_month_bag_ok_btn);
		host.await(ChargeMainActivity.class, 3000);
		back();
		back();

		SiteServer.setBalance(SiteServer.userId(), 500);
		extend = (ExtendBagActivity) open(ExtendBagActivity.class, new Intent());
		table = (TableLayout) extend.findViewById(R.id.tableExtendMonthBag);
		((TableRow) table.getChildAt(0)).getChildAt(0).performClick();
		host.run(300);
		host.tap(R.id.extend_month_bag_ok_btn);
		host.run(2000);
		assertEquals(0, SiteServer.getBalance(SiteServer.userId()));
		assertTrue(extend.isFinishing());
	}

	/** The recharge channels from the site's list, each opened; the billing stand-ins answer unpaid; the CDMA SMS goes to SmsManager and its sent report is shown. */
	@Test
	public void rechargeChannelsOpenAndAnswerUnpaid() throws Exception {
		startSignedIn();
		open(ChargeMainActivity.class, new Intent());
		assertTrue(host.screen(), host.screen().contains("[快捷支付] [支付宝快捷支付] [移动MM支付] [短信支付] [移动话费充值] [电信短信充值]"));
		tapText("支付宝快捷支付");
		assertTrue(host.screen(), host.current() instanceof AlipayChargeActivity
				&& host.screen().contains("dialog: [提示] [尚未安装支付宝安全支付服务，请安装后再使用快捷支付。]"));
		back();

		tapText("移动MM支付");
		host.tap(R.id.one_point_five_yuan_btn);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("充值未完成："));
		back();

		AppHost.siteUnreachable(); // the goods, then the order, with no answer: the loading ends in a notice
		tapText("移动话费充值");
		host.run(2000);
		assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(host.current().findViewById(R.id.charge_loading).isShown());
		back();
		AppHost.startServer();
		tapText("移动话费充值");
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[话费充值，1元=100起点币]") && host.screen().contains("[充值起点币: 500起点币]"));
		((EditText) host.current().findViewById(R.id.mobileNum)).setText("13800000000");
		AppHost.siteUnreachable();
		ShadowToast.reset();
		host.tap(R.id.pay);
		host.run(2000);
		assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
		AppHost.startServer();
		host.tap(R.id.pay);
		host.run(2000);
		assertEquals("充值失败: 支付未完成", ShadowToast.getTextOfLatestToast());
		back();

		tapText("电信短信充值");
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[充值阅读币: 500阅读币] [电信充值]"));
		host.tap(R.id.pay);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("dialog: [提示] [将发送短信到10669165，资费5元]"));
		// Robolectric has no "isms" service, which SmsManager.getDefault().divideMessage asks for the subscription: a bare one
		Object isms = new Object() {
			public android.os.IBinder asBinder() {
				return new android.os.Binder();
			}
		};
		org.robolectric.shadows.ShadowServiceManager.addBinderService("isms", com.android.internal.telephony.ISms.class,
				org.robolectric.util.ReflectionHelpers.createDelegatingProxy(com.android.internal.telephony.ISms.class, isms));
		press("确认");
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10669165", sms.getDestinationAddress());
		assertEquals("QDS5", sms.getText());
		Activity cdma = host.current();
		sms.getSentIntent().send(app, Activity.RESULT_OK, null);
		host.run(1000);
		assertEquals("充值成功，将会在几分钟内到账", ShadowToast.getTextOfLatestToast());
		assertTrue(cdma.isFinishing());
	}

	/** A game (星际矿工, area 1) starts GameRechargeActivity; at balance 0 the exchange is refused, with the balance the test set it goes through and the game is told. */
	@Test
	public void gameCoinExchangeRefusedUnpaidThenDone() throws Exception {
		startSignedIn();
		GameRechargeActivity game = gameRecharge();
		assertTrue(host.screen(), host.screen().contains("[兑换] [星际矿工] [银河一区] [reader] [0] [50起点币] [充值产品 : 星际矿工] [充值游戏区 : 银河一区] [1起点币=10晶石]"));
		host.tap(R.id.payBtn);
		assertTrue(host.screen(), host.screen().contains("dialog: [温馨提示] [起点币不足，是否去充值?]"));
		press("取消");
		back();

		SiteServer.setBalance(SiteServer.userId(), 60);
		game = gameRecharge();
		assertTrue(host.screen(), host.screen().contains("[reader] [60]") && host.screen().contains("[50起点币]"));
		host.tap(R.id.payBtn);
		host.run(2000);
		assertEquals("充值成功,稍后将到账", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
		assertEquals(10, SiteServer.getBalance(SiteServer.userId()));
		Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("game.recharge.action.success.broadcast", told.getAction());
		assertEquals("301", told.getStringExtra("appId"));
	}

	/** GameRechargeActivity started as a game names it, with its Bundle "data"; the amount 50 chosen from its list. */
	private GameRechargeActivity gameRecharge() {
		android.os.Bundle data = new android.os.Bundle();
		data.putString("appId", "301");
		data.putString("areaId", "1");
		data.putString("extra", "order7");
		GameRechargeActivity game = host.launch(GameRechargeActivity.class,
				new Intent().setClassName(app.getPackageName(), GameRechargeActivity.class.getName()).putExtra("data", data));
		host.run(2000);
		host.tap(R.id.checkChargeNum);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		list.performItemClick(null, 1, 1);
		host.run(300);
		return game;
	}

	/** The consume log lists the stand-in's record of a chapter bought; the charge log is empty (nothing is ever paid). */
	@Test
	public void consumeAndChargeLogsListTheSitesRecords() throws Exception {
		startSignedIn();
		SiteServer.setBalance(SiteServer.userId(), 10);
		assertEquals(1, new ChapterApi(app, 1001001).buyVipChapter(20003, 0, 0, "").getInt("Result"));
		open(BookStore_UserCenter_ConsumeLogActivity.class, new Intent());
		host.run(1000);
		assertTrue(host.screen(), host.screen().contains("[星河剑歌 第三章 剑会] [1起点币] [来自:客户端]"));
		back();
		open(BookStore_UserCenter_ChargeLogActivity.class, new Intent());
		host.run(1000);
		assertTrue(host.screen(), host.current().findViewById(R.id.txtEmpty).isShown() && !host.screen().contains("起点币"));
	}

	/** An activation code the site does not know gets its error answer. */
	@Test
	public void wrongActivationCodeIsRefused() throws Exception {
		startSignedIn();
		open(CustomActiveCodeMgrDialog.class, new Intent().putExtra("DIALOG_STATUS", 1));
		assertTrue(host.screen(), host.screen().contains("[请输入激活码\r\n立即兑换300起点币]"));
		((EditText) host.current().findViewById(R.id.active_code_input_edit)).setText("ABCD1234");
		host.tap(R.id.ok_btn);
		host.run(2000);
		assertTrue(host.screen(), host.screen().contains("[激活码无效]"));
	}

	/** The user centre's upgrade entry for a primary VIP: the upgrade page with the site's offer; the request sent is refused. */
	@Test
	public void vipUpgradeShownAndSent() throws Exception {
		startSignedIn();
		SiteServer.setVipLevel(SiteServer.userId(), 2);
		host.tap(R.id.main_btn4);
		host.run(2000);
		Activity user = ((MainGroupActivity) host.current()).getLocalActivityManager().getCurrentActivity();
		android.view.View entry = user.findViewById(R.id.bookstore_usercenter_upgrade);
		assertTrue(host.screen(), entry.isShown());
		entry.performClick();
		host.run(2000);
		android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(pop instanceof com.jaltelio.QDReader.ui.dialog.VipUpgradeView && pop.isShown());
		assertEquals("http://api.bookstore.example/VipUpgrade.htm", shadowOf((android.webkit.WebView) pop.findViewById(R.id.vip_upgrade_webview)).getLastLoadedUrl());
		assertEquals("升级为高级VIP", ((TextView) pop.findViewById(R.id.update_text)).getText().toString());
		pop.findViewById(R.id.update_layout).performClick();
		host.run(2000);
		assertEquals("消费不足，暂不能升级", ShadowToast.getTextOfLatestToast());
		assertEquals("消费不足，暂不能升级", ((TextView) pop.findViewById(R.id.update_text)).getText().toString());
	}

	private void back() {
		host.current().finish();
		host.run(500);
	}
}
