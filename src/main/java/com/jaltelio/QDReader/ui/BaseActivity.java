/*
 * Base screen for the reader that other screens build on, sharing application access, a background
 * thread pool, a soft-reference bitmap cache, login handling, book opening and shelf adding, stat
 * reporting, notifications and a few drawing and unit helpers. Login either starts a login screen
 * for result 100, handled in onActivityResult, or goes through LoginFacade with loginCallback, and
 * the listener it stores is read back through getLoginListener. Book tasks are submitted to
 * runInBackground while a progress dialog is shown. onDestroy shuts down the reporters and
 * executor and recycles cached bitmaps, so later calls recreate them lazily.
 */
package com.jaltelio.QDReader.ui;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.chapter.ToastHelper;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.woa.LoginPopupwindowActivity;
import com.jaltelio.QDReader.util.CookieHelper;
import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.openapi.AppSettings;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.DelegateCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseActivity extends ActivityGroup {
	private String[] mingjuLines;
	public ProgressDialog progressDialog;
	public BaseApplication application;
	public NotificationManager notificationManager;
	private ExecutorService executor;
	com.jaltelio.QDReader.net.UedasStatReporter cmfuTracker;
	com.jaltelio.QDReader.net.CmfuReporter cmfuTrackerAlt;
	DelegateCallback loginCallback = new LoginResultCallback(this);
	/**
	 * Set by startLoginFlow and handed out only through the static getLoginListener.
	 */
	private BooleanCallback loginListener;
	long lastLoginTime = 0;
	public com.jaltelio.QDReader.ui.chapter.ToastHelper toastHelper;
	public Bitmap highlightDot;
	public Bitmap normalDot;
	public ConfirmActionListener dataHelper;
	public PopupWindow popupWindow;
	public BuyRefreshCallback pendingLoginAction;
	/**
	 * Released in onDestroy only when not null; nothing shown here assigns it.
	 */
	private HashMap secondaryBitmapCache;

	public HashMap bitmapCache = new HashMap();
	/**
	 * After onCreate every one of these names points to the same application object.
	 */
	public BaseApplication userInfo, userSession, loginHelper, appContext, qdApplication, clickListener, statInfo, config, channelView;
	public ToastHelper toaster, toastUtil, activityToast;
	Handler handler = new BaseActivityHandler(this);
	/**
	 * Same Handler instance as handler, so messages sent through either reach BaseActivityHandler.
	 */
	public Handler messageHandler = handler;
	public BookRecord bookInfo;
	public ArrayList chapters;
	public com.jaltelio.QDReader.DataAccess.ChapterDatabase chapterLoader;
	public int[] chapterIds;
	public Handler mainHandler = new Handler();
	public com.jaltelio.QDReader.ui.chapter.BookShelfAdapter gestureHandler;

	public void loadChapterMenu() {
	}

	public void onCreate(Bundle B) {
		super.onCreate(B);
		application = (BaseApplication) getApplication();
		toastHelper = new com.jaltelio.QDReader.ui.chapter.ToastHelper();
		// Fills every alias field in one chain so they all share the application and the one
		// ToastHelper.
		userInfo = userSession = loginHelper = appContext = qdApplication = clickListener = statInfo = config = channelView = application;
		toaster = toastUtil = activityToast = toastHelper;
	}

	public ReaderDataStore getDataStore() {
		ReaderDataStore dataStore = ((BaseApplication) getApplication())
				.getDataAccess();
		return dataStore;
	}

	protected void onDestroy() {
		if (cmfuTracker != null) {
			cmfuTracker.shutdown();
		}

		if (cmfuTrackerAlt != null) {
			cmfuTrackerAlt.release();
		}
		try {
			if (executor != null) {
				executor.shutdown();
				
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Recycles each bitmap still held by a soft reference before the map is cleared;
		// references already cleared by the collector return null and are skipped.
		for (SoftReference bitmap : (Collection<SoftReference>) this.bitmapCache
				.values()) {
			Bitmap bm = (Bitmap) bitmap.get();
			if (bm != null)
				bm.recycle();
		}

		this.bitmapCache.clear();

		if (secondaryBitmapCache != null) {
			for (SoftReference bitmap : (Collection<SoftReference>) this.secondaryBitmapCache
					.values()) {
				Bitmap bm = (Bitmap) bitmap.get();
				if (bm != null)
					bm.recycle();
			}

			this.secondaryBitmapCache.clear();
		}

		System.gc();
		super.onDestroy();
	}

	public final Bitmap loadBitmap(final String path) {

		// Cache is keyed by file path; a miss, a collected reference or a recycled bitmap all lead
		// to a fresh decode that replaces the entry.
		SoftReference bitmapRef = (SoftReference) this.bitmapCache.get(path);
		Bitmap soft = null;
		if (bitmapRef != null) {
			soft = (Bitmap) bitmapRef.get();
		}

		if (soft == null || soft.isRecycled()) {

			// decodeFile can return null, in which case a reference to null is stored and the next
			// call decodes again.
			soft = BitmapFactory.decodeFile(path);
			this.bitmapCache.put(path, new SoftReference(soft));
		}
		return soft;
	}

	protected void onStop() {

		super.onStop();
	}

	static BooleanCallback getLoginListener(BaseActivity b) {
		return b.loginListener;
	}

	/**
	 * 执行登陆,会调用登陆窗口弹出
	 */
	public final void checkLogin() {
		// Without a network only a dialog is shown and no login screen starts.
		if (!com.jaltelio.QDReader.net.NetworkUtil.isNetworkAvailable(this)) {
			DialogUtil.showNetworkDialog(this);
		}

		else {
			Intent intent = new Intent();
			intent.setClass(this, LoginPopupwindowActivity.class);
			// Request code 100 is the case onActivityResult reacts to.
			startActivityForResult(intent, 100);

		}
	}

	public static boolean isLoggedIn() {
		String cookie = CookieHelper.getCookie();
		// Logged in means only that the cookie string contains the substring cmfuToken.
		return (cookie != null && cookie.indexOf("cmfuToken")>=0);
	}

	public final void startLoginFlow(BooleanCallback loginListener) {

		this.loginListener = loginListener;
		// Source qidian in any letter case gives the app id "am_"; any other source is appended,
		// so source "abc" gives "am_abc".
		String appId = application.source
				.equalsIgnoreCase("qidian") ? "am_"
				: "am_" + application.source;
		AppSettings.setAppId(appId);
		LoginFacade.init(this);
		String loginType = com.jaltelio.QDReader.DataAccess.DataRequestHelper
				.getSettingOrDefault(getDataStore(), "SettingLoginType", "-1");

		if (NetworkUtil.isNetworkAvailable(this)) {
			lastLoginTime = System.currentTimeMillis();
			// fastlogin uses automatic login, pwdlogin logs in without UI, and anything else,
			// including the default "-1", uses loginWithDelegate.
			if ("fastlogin".equals(loginType)) {
				LoginFacade.loginWithDelegateAuto(loginCallback, this);
			} else if ("pwdlogin".equals(loginType)) {
				LoginFacade.loginByDelegateNoUI(loginCallback, this);
			} else {
				LoginFacade.loginWithDelegate(loginCallback, this);
			}
		} else {

			// Offline, no login call is made; a message with what 3 and arg1 0 goes to the
			// handler.
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = 0;
			handler.sendMessage(msg);
		}

	}

	public final void addBookToShelf(final int bookId, final String cmfuPositionId,
			final boolean isPublic, final String source) {
		if (!isFinishing()) {
			// Inside an ActivityGroup the parent is used as the dialog's context; the dialog is
			// indeterminate and cancelable.
			progressDialog = ProgressDialog
					.show(
							this.getParent() != null ? this.getParent() : this,
							"", "正在加入书架,请稍候\n" + getRandomMingju(), true, true);
			runInBackground(new ShareInfoTask(this, bookId, cmfuPositionId, isPublic));
			this.trackCmfu("AddBookFromList", "", "",
					source, "", application.deviceId);
		}
	}

	public final void openBook(final int bookId, final String source) {
		BookRecord book = this.getDataStore().getBookByBookIdAndUser(
				bookId, this.application.getQdUserId());
		// A stored book for this user with status 0 or above opens straight in the reader;
		// otherwise the book is handled by UnlockBookTask in the background behind a progress
		// dialog.
		if (book != null && book.status >= 0) {
			// 打开书籍不加入书架,直接打开
			Intent intent = new Intent();
			intent.putExtra("QDBookId", bookId);
			intent.setClass(this, TextReadActivity.class);
			this.startActivity(intent);
		} else {
			progressDialog = ProgressDialog
					.show(
							this.getParent() != null ? this.getParent() : this,
							"", "正在打开,请稍候\n" + getRandomMingju(), true, true);
			runInBackground(new UnlockBookTask(this, bookId));
			this.trackCmfu("OpenBookFromList", "", "",
					source, "", application.deviceId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_CANCELED) {
				this.toastHelper.show(this, this.getResources().getString(
						R.string.denglushibai), 1);
			} else if (resultCode == RESULT_OK) {
				this.toastHelper.show(this, this.getResources().getString(
						R.string.dengluchenggong), 1);
				// The pending action runs once and is then cleared so a later successful login
				// does not run it again.
				if (this.pendingLoginAction != null) {
					this.pendingLoginAction.refresh();
					this.pendingLoginAction = null;
				}
			}
			break;
		}
	}

	public final void trackCmfu(final String datatype,
			final String cmfuPositionId, final String qdContentSetId,
			final String source, final String uId,
			final String deviceId) {

		String description = String
				.format("CmfuTracker,%s,%s,%s,%s,%s,%s", datatype,
						cmfuPositionId, qdContentSetId, source, uId, deviceId);

		// Both reporters are created on first use and reused; onDestroy shuts them down.
		if(cmfuTracker == null){
			cmfuTracker = new com.jaltelio.QDReader.net.UedasStatReporter(this);
		}
		cmfuTracker.report(datatype, cmfuPositionId, qdContentSetId, source, uId, deviceId);
		if(cmfuTrackerAlt == null){
			cmfuTrackerAlt = new com.jaltelio.QDReader.net.CmfuReporter(this);
		}
		cmfuTrackerAlt.trackCmfu(datatype, cmfuPositionId, qdContentSetId, source, uId, deviceId);
	}

	public final int dpToPx(final float dp) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dp * density + .5f);
	}

	public final int pxToDp(final float px) {
		float density = getResources().getDisplayMetrics().density;
		// 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, truncated to 3 dp.
		return (int) (px / density + .5f);
	}

	public final void openExternalUrl(final String url) {
		if (url != null) {
			// A URL no installed app can view throws ActivityNotFoundException, which is caught
			// and only printed; a null URL is ignored.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				this.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public final void openBrowser(String Url) {
		if (Url != null) {
			Intent i = new Intent();
			i.setClass(this, BrowserActivity.class);
			i.putExtra("Url", Url);
			this.startActivity(i);

		}
	}

	public final String getRandomMingju() {
		// The asset is read and split only once, then kept for later calls.
		if (this.mingjuLines == null) {
			byte[] bytes = DbFileCopier.readAssetFile(this, "mingju.txt");
			String contentString = new String(bytes);
			// The pipe is escaped because split takes a regex, where a bare | means alternation.
			mingjuLines = contentString.split("\\|");
		}
		Random rand = new Random();
		int index = rand.nextInt(mingjuLines.length);
		String retString = "每日一句:" + mingjuLines[index];
		return retString;
	}

	public final void runInBackground(Runnable run) {
		// A pool shut down by onDestroy, or never made, is replaced by a new one with four threads
		// before submitting.
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(4);
		}
		executor.submit(run);
	}

	public final void showNotification(String title, String message) {
		Intent intent = new Intent();
		this.showNotificationWithIntent(title, message, intent);
	}

	public final void showNotificationWithIntent(final String title,
			final String message, final android.content.Intent intent) {
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
		}

		// This first object only supplies the icon and timestamp to the builder below, which
		// produces the notification actually posted.
		Notification notification = new Notification(
				android.R.drawable.stat_sys_warning,
				title, System.currentTimeMillis());
		notification.icon = R.drawable.icon;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Request code 0 and FLAG_ONE_SHOT mean the intent can be sent at most once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

		// 设置详细信息
		this.notificationManager.createNotificationChannel(new NotificationChannel("qdreader", "QDReader", NotificationManager.IMPORTANCE_DEFAULT));
		notification = new Notification.Builder(this, "qdreader").setSmallIcon(notification.icon).setTicker(title).setWhen(notification.when)
				.setContentTitle(title).setContentText(message).setContentIntent(contentIntent).setAutoCancel(true).build();
		// The id is the last three digits of the current millisecond time, so it lies between 0
		// and 999, such as 42 for a time ending in 042.
		int id = Integer.valueOf(String.valueOf(System.currentTimeMillis())
				.substring(
						String.valueOf(System.currentTimeMillis()).length() - 3));
		this.notificationManager.notify(id, notification);
	}

	public static void dismissDialog(Dialog dialog) {
		// Only a dialog that exists and is showing is dismissed.
		if (dialog != null && dialog.isShowing()) {
			DialogUtil.dismiss(dialog);
		}
	}

	public void startActivityClass(Context pactivity, Class activity) {
		Intent intent = new Intent(pactivity, activity);
		this.startActivity(intent);
	}

	public final Bitmap createPageIndicator(int height, int pageCount,
			int selectedIndex) {

		highlightDot = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.dot_highlight)).getBitmap();
		normalDot = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.dot_normal)).getBitmap();

		// A count of zero or less is treated as one dot so the bitmap width is never zero.
		if (pageCount <= 0) {
			pageCount = 1;
		}

		// Each dot takes a 25 px slot: 4 pages make a 100 px strip with dots at x 0, 25, 50 and
		// 75, all drawn at top 0.
		Bitmap b = Bitmap.createBitmap(25 * pageCount, height,
				Bitmap.Config.ARGB_4444);
		if (b == null)
			return null;
		int left = 0;
		Canvas c = new Canvas(b);
		for (int i = 0; i < pageCount; ++i) {
			// A selectedIndex outside 0 to pageCount-1 matches no slot, so every dot is drawn
			// normal.
			if (i == selectedIndex) {
				c.drawBitmap(highlightDot, left, 0, null);
			} else {
				c.drawBitmap(normalDot, left, 0, null);
			}
			left += 25;
		}
		return b;
	}

	public final BookRecord getLastReadBook() {
		BookRecord lastRead = null;
		// Selects qd books of the current user or any non-qd book, with CategoryId other than
		// -100, a LastReadTime above 0 and Status other than -1, newest read first, at most one
		// row.
		String selection = "((Type = 'qd' and QDUserId="
				+ this.application.getQdUserId() + ")" + " or Type != 'qd')"
				+ " and CategoryId <> -100" + " and LastReadTime > 0"
				+ " and Status <> -1" + " order by LastReadTime desc"

				+ " limit 0,1";

		ArrayList<BookRecord> books = this.getDataStore().queryBooks(selection,
				-1L);
		// Returns null when the query yields null or no rows.
		if (books != null && books.size() > 0) {
			lastRead = books.get(0);
		}
		return lastRead;
	}
}
