/*
 * Runs queued game downloads as an Android service, showing one status-bar notification at a time.
 * Each start intent carries a DownloadInfo, which is appended to the task list of the
 * DownloadManager singleton. When nothing has started yet, the first item goes to startDownload,
 * which posts an ongoing notification and hands the item to a GameFileDownloader wired to this
 * service's handler. The handler, a DownloadServiceHandler, reaches the private state through the
 * static accessors and through updateProgress, showFinishNotification and startDownloadTask. Every
 * notification here is posted with id 0, so each new one replaces the one before it.
 */
package com.jaltelio.QDReader.Game.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.GameFileDownloader;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;

public class GameDownLoadService extends Service
{

	/**
	 * Downloader for the current item; startDownload replaces it for each new item.
	 */
	private GameFileDownloader downLoadTask;

	/**
	 * Custom view of the in-progress notification. startDownload creates it, so updateProgress
	 * must not run before the first startDownload call.
	 */
	private RemoteViews			remoteViews;

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	private Notification		notification;

	private NotificationManager	notificationManager;

	private int	queueSize;

	private Context	context	= this;

	/**
	 * Position of the current item in the shared task list. The value -1 means no download has
	 * been started, and onStart checks for it to decide whether to begin.
	 */
	private int index = -1;

	/**
	 * Built with a reference to this service, so it can use the package-level static accessors
	 * below to read and change the private fields.
	 */
	private Handler		handler		= new DownloadServiceHandler(this);
	
	private int progress;
	
	private int state;

	static Context getContext(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.context;
	}

	static NotificationManager getNotificationManager(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.notificationManager;
	}

	static Notification getNotification(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.notification;
	}

	static void setCurrentIndex(GameDownLoadService gameDownLoadService, int index)
	{
		gameDownLoadService.index = index;
	}

	static int getCurrentIndex(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.index;
	}

	static void setProgress(GameDownLoadService gameDownLoadService, int progress)
	{
		gameDownLoadService.progress = progress;
	}

	static int getProgress(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.progress;
	}

	static int getState(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.state;
	}

	static void setState(GameDownLoadService gameDownLoadService, int state)
	{
		gameDownLoadService.state = state;
	}

	static int getQueueSize(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.queueSize;
	}

	static Handler getHandler(GameDownLoadService gameDownLoadService)
	{
		return gameDownLoadService.handler;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		index = -1;
		// A new service instance starts with an empty shared task list, so entries left by an
		// earlier instance are not picked up.
		DownloadManager.getInstance().taskList.clear();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (intent != null )
		{
			DownloadInfo downLoadMember = (DownloadInfo) intent.getSerializableExtra("downLoadQueueMember");
			DownloadManager.getInstance().taskList.add(downLoadMember);
			// Only the first request while idle starts a download directly; later requests are
			// only appended to the list.
			if (index == -1)
			{
				index = 0;
				startDownload((DownloadInfo) DownloadManager.getInstance().taskList.get(index));
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		DownloadManager.getInstance().clearTasks();
	}

	static void updateProgress(GameDownLoadService gameDownLoadService, int totle, int currentProgress)
	{
		RemoteViews remoteView = gameDownLoadService.remoteViews;
		// The float cast avoids integer division: 512 of 2048 bytes gives 0.25 * 100 = 25%. This
		// method changes only the RemoteViews object and does not post the notification again
		// itself.
		int percent = (int) (currentProgress / (float) totle * 100);
		remoteView.setTextViewText(R.id.percentText, percent + "%");
		remoteView.setProgressBar(R.id.progressBar, totle, currentProgress, false);
	}

	static void showFinishNotification(GameDownLoadService gameDownLoadService,DownloadInfo downloadInfo)
	{
		String urlStr = downloadInfo.getUrl();
		// Takes the last URL path segment as the saved file name; for example, ".../games/abc.apk"
		// gives "abc.apk".
		String fileName = urlStr.substring(urlStr.lastIndexOf('/') + 1);
		String title = downloadInfo.getFileName() + "下载完成";
		long when = System.currentTimeMillis();
		// Posting under id 0 replaces the in-progress notification. FLAG_AUTO_CANCEL removes the
		// notification once the user taps it.
		gameDownLoadService.notification = new Notification(R.drawable.download_button, title, when);
		gameDownLoadService.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		RemoteViews remoteView = new RemoteViews(gameDownLoadService.context.getPackageName(), R.layout.game_download_finish);
		Uri uri = Uri.fromFile(new File(downloadInfo.getSaveDirPrefix() + "/" + fileName));
		Intent installationIntent = new Intent(Intent.ACTION_VIEW);
		// The APK MIME type with ACTION_VIEW lets the tap open the package installer for the
		// downloaded file.
		installationIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		remoteView.setTextViewText(R.id.fileName,"点击安装");
		gameDownLoadService.notification.contentView = remoteView;
		PendingIntent contentIntent = PendingIntent.getActivity(gameDownLoadService.context, 0, installationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		gameDownLoadService.notification.contentIntent = contentIntent;
		gameDownLoadService.notificationManager.notify(0, gameDownLoadService.notification);
	}

	static void startDownloadTask(GameDownLoadService gameDownLoadService, DownloadInfo downloadInfo)
	{
		gameDownLoadService.startDownload(downloadInfo);
	}

	private void startDownload(DownloadInfo downloadInfo)
	{
		// The first service-side handler is kept in the manager, so later calls do not replace it.
		if (DownloadManager.getInstance().handler == null)
		{
			DownloadManager.getInstance().handler = handler;
		}
		String title = "开始下载" + downloadInfo.getFileName();
		long when = System.currentTimeMillis();
		this.notification = new Notification(R.drawable.download_button, title, when);
		// Plain assignment clears any other flags, and the ongoing flag keeps the user from
		// swiping the notification away while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		this.remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.game_download_notifyview);// 显示自定义View
		remoteViews.setTextViewText(R.id.fileName, "正在下载" + downloadInfo.getFileName());
		notification.contentView = remoteViews;
		Intent intent = new Intent(this, GameDetailActivity.class);
		intent.putExtra("gameId", downloadInfo.getKey());
		// The notification tap opens the game's detail page, passing the item's key as "gameId".
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;
		this.notificationManager.notify(0, this.notification);
		DownloadManager.getInstance().setRunning(false);
		downLoadTask = new GameFileDownloader(downloadInfo, handler);
		downLoadTask.start();
		// The task is removed from the manager's list right after its downloader thread starts.
		DownloadManager.getInstance().removeTask(downloadInfo);
	}
}
