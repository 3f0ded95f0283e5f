/*
 * Runs as a started background service that owns a notification-side DownloadManager, which starts
 * on create and stops on destroy or when the screen turns off. It also owns a timer that runs
 * ClientTimeSyncTask every ten minutes. onCreate shows a one-time tip when the app code lies
 * outside /data/app/, registers DownloadReceiver for screen and login broadcasts, and loads
 * package info on its own thread. onStart turns action intents into work. Whole-book downloads go
 * to the shared DownloadManager queue, chapter lists go to ChapterDownloadManager, and a single
 * chapter becomes a DownloadTask submitted to DownloadQueue.
 */
package com.jaltelio.QDReader.service.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.MainGroupActivity;

import java.util.ArrayList;
import java.util.Timer;

public class DownloadService extends Service {
	public BaseApplication application;
	/**
	 * This is the notification-side manager from another package, not the DownloadManager
	 * singleton used in onStart.
	 */
	com.jaltelio.QDReader.service.notify.DownloadManager downloadManager;
	Timer timer;
	/**
	 * Ten minutes, in milliseconds.
	 */
	int timerInterval = 600000;
	private final BroadcastReceiver screenReceiver = new DownloadReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = (BaseApplication) getApplication();
		downloadManager = new com.jaltelio.QDReader.service.notify.DownloadManager(this);

		// suggest moving the app off the SD card, shown only once
		String packageCodePath = getPackageCodePath();
		// The tip shows only when the code path is outside /data/app/ and the ShowTipNodify
		// setting is unset. Saving the setting afterwards limits the tip to one showing.
		if (packageCodePath.toLowerCase().indexOf("/data/app/") < 0
				&& BaseApplication.getInstance().getDataAccess().getSetting("ShowTipNodify") == null) {
			Notification notification = new Notification(android.R.drawable.stat_sys_warning, "省电提醒:建议将本程序从SD卡移至手机存储",
					System.currentTimeMillis());
			notification.icon = android.R.drawable.stat_sys_warning;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText).setWhen(notification.when).setAutoCancel(true).setContentTitle("省电提醒").setContentText("建议将本程序从SD卡移至手机存储。").setContentIntent(
					PendingIntent.getActivity(this, 0, new Intent(this, MainGroupActivity.class),
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
			((NotificationManager) this.getSystemService(NOTIFICATION_SERVICE)).notify(9999, notification);
			BaseApplication.getInstance().getDataAccess().saveSetting("ShowTipNodify", "1");
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		intentFilter.addAction("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE");
		// Android 13 and later require an export flag here. NOT_EXPORTED keeps other apps from
		// delivering to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(screenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(screenReceiver, intentFilter);
		}
		new Thread(new PackageInfoLoadTask(this)).start();
		if (timer == null) {
			timer = new Timer();
			// The first run comes after one second, then one run every timerInterval.
			timer.schedule(new ClientTimeSyncTask(this), 1000, timerInterval);
		}
		downloadManager.start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The intent can be null when the system restarts the service, so it is checked first.
		if (intent != null) {
			BaseApplication app = BaseApplication.getInstance();
			String action = intent.getAction();
			String logInfo = "DownloadService onStart:" + action;
			if (action != null) {
				if (action.equals("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK")) {
					DownloadProgress item = new DownloadProgress();
					item.bookId = intent.getIntExtra("QDBookId", 0);
					item.title = intent.getStringExtra("BookName");
					item.totalCount = 0;
					item.status = 0;
					// The DownloadType extra, which defaults to 1, is carried in downloadedCount.
					item.downloadedCount = intent.getIntExtra("DownloadType",
							1);
					logInfo = "开始下载:" + item.bookId;
					DownloadManager.getInstance().enqueue(item);
				} else if (action.equalsIgnoreCase("com.jaltelio.QDReader.ACTION_STOP_DOWNLOAD")) {
					int bookId = intent.getIntExtra("QDBookId", 0);
					DownloadManager.getInstance().cancelBook(bookId);
				} else if (action.equalsIgnoreCase("com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTERS")) {
					int bookId = intent.getIntExtra("QDBookId", 0);
					BookRecord record = app.getDataAccess().getBookByBookIdAndUser(bookId, app.getQdUserId());
					// With no stored record, or a nonzero status, the whole book is queued as type
					// 1. Otherwise only the listed chapters go to ChapterDownloadManager.
					if (record == null || record.status != 0) {
						DownloadProgress item = new DownloadProgress();
						item.bookId = bookId;
						item.title = "";
						item.totalCount = 0;
						item.status = 0;
						item.downloadedCount = 1;
						DownloadManager.getInstance().enqueue(item);
					} else {
						ArrayList<ChapterItem> chapters = intent.getParcelableArrayListExtra("ChapterList");
						ChapterDownloadManager.getInstance().addChapters(bookId, chapters);
					}
				} else if (action.equalsIgnoreCase("com.jaltelio.QDReader.ACTION_DOWNLOAD_CHAPTER_SINGLE")) {
					final int bookId = intent.getIntExtra("QDBookId", 0);
					long qdUserId = intent.getLongExtra("QDUserId", BaseApplication.getInstance().getQdUserId());
					ChapterItem item = intent.getParcelableExtra("Chapter");
					item.unitId = qdUserId;
					ChapterDownloadManager manager = ChapterDownloadManager.getInstance();
					// Chapters already marked 1 are skipped. The user id comes from the extra, and
					// is replaced by the stored book's owner when a record exists.
					if (item.isDownloaded != 1) {
						app = BaseApplication.getInstance();
						BookRecord record = app.getDataAccess().getBookByBookIdAndUser(bookId, app.getQdUserId());
						if (record != null) {
							qdUserId = record.qdUserId;
							item.unitId = qdUserId;
						}
						// volumeId carries the book id used below for the URL and the path.
						item.volumeId = bookId;
						// The pending list and the chapter map are updated together under the
						// manager's lock.
						synchronized (manager.lock) {
							manager.pendingChapters.add(item);
							manager.chapterMap.put(item.chapterId, item.chapterId);
						}
						String url;
						String path;
						// VIP chapters are fetched from the VIP URL into a .qd file, and other
						// chapters into a .cpt file.
						if (item.isVip == 1) {
							url = ChapterCache.vipChapterUrl(item.volumeId, item.chapterId);
							path = ChapterCache.chapterQdPath(item.volumeId, item.chapterId);
						} else {
							url = ChapterCache.chapterUrl(item.volumeId, item.chapterId);
							path = ChapterCache.chapterCptPath(item.volumeId, item.chapterId);
						}
						DownloadTask task = new DownloadTask(url, path, 0, manager, item);
						DownloadQueue.getInstance().submit(task);
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloadManager.stop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		try {
			// Unregistering is wrapped in a try because it throws if the receiver is not
			// registered.
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
