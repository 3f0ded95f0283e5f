/*
 * Queues game APK downloads requested by intents and streams each one to a file in the book cache,
 * reporting progress through a handler. onStart skips a request if its package name is already
 * queued, ignoring case. Otherwise it posts an ongoing notification with its own id, appends a
 * DownloadTask, and starts a DownloadStartRunnable thread when the queue was empty. downloadFile,
 * called with the task, sends handler messages: what=1 with a percentage, what=2 on completion,
 * and what=3 on failure. Each message carries the package name in obj. The queue is shared with
 * the helper classes, which use it as a lock and a wait/notify monitor; removeByPackageName and
 * cancelNotification let them drop finished tasks.
 */
package com.jaltelio.QDReader.Game.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;

public class GameService extends Service
{
	private NotificationManager	notificationManager;

	/**
	 * Pending download tasks in arrival order. The list object also serves as the lock and monitor
	 * for the threads that share it.
	 */
	LinkedList downloadQueue = new LinkedList();
	
	/**
	 * Incremented before each use, so the first task gets notification id 2, and every task after
	 * it gets a distinct id.
	 */
	int nextId = 1;

	/**
	 * Receives the what=1/2/3 messages that downloadFile sends from the worker thread.
	 */
	private Handler	handler	= new DownloadNotifyHandler(this);

	static NotificationManager getNotificationManager(GameService gameService)
	{
		return gameService.notificationManager;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		if (intent != null)
		{
			if ("com.jaltelio.QDReader.ACTION_DOWNLOAD_GAME".equalsIgnoreCase(intent.getAction()))
			{
				String packageName = intent.getStringExtra("PackageName");
				synchronized(downloadQueue)
				{
					for(int index=0;index<downloadQueue.size();index++)
					{
						DownloadTask item = (DownloadTask)downloadQueue.get(index);
						// Duplicate check: a request whose package name matches a queued task,
						// ignoring case, is dropped without any notification.
						if(item!=null && item.title!=null && item.title.equalsIgnoreCase(packageName))
						{
							return;
						}
					}
					nextId++;
					DownloadTask downloadTask = new DownloadTask(this);
					downloadTask.message = intent.getStringExtra("Url");
					downloadTask.title = intent.getStringExtra("PackageName");
					downloadTask.notificationId = nextId;
					// The GameId extra is kept in the task's progress field; 0 is used when the
					// extra is absent.
					downloadTask.progress = intent.getIntExtra("GameId", 0);
					downloadTask.notification2 = intent.getStringExtra("GameName");
					String message = "正在下载:"+downloadTask.notification2;
					long when = System.currentTimeMillis();
					Notification notification = new Notification(R.drawable.icon, message, when);
					notification.flags = Notification.FLAG_ONGOING_EVENT;
					RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.download_notification_layout);// 显示自定义View
					remoteViews.setTextViewText(R.id.fileName, "正在下载:"+downloadTask.notification2);
					notification.contentView = remoteViews;
					Intent intentApp = new Intent(this, GameDetailActivity.class);
					intentApp.putExtra("gameId", String.valueOf(downloadTask.progress));
					PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentApp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					notification.contentIntent = contentIntent;
					this.notificationManager.notify(downloadTask.notificationId, notification);
					downloadTask.notification = notification;
					
					downloadQueue.add(downloadTask);
					// Wakes a thread waiting on the queue monitor. This is legal only because the
					// call is inside the synchronized block.
					downloadQueue.notify();
					// A size of 1 means the queue was empty before this add, so no worker is
					// running yet; otherwise the new task just waits in the queue.
					if(downloadQueue.size()==1)
					{
						new Thread(new DownloadStartRunnable(this,downloadTask)).start();
					}
				}
			}else if("com.jaltelio.QDReader.ACTION_STOP_GAME".equalsIgnoreCase(intent.getAction()))
			{
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	static void downloadFile(GameService gameService,DownloadTask downloadTask)
	{
		String url = downloadTask.message;
		boolean remoteFile = URLUtil.isNetworkUrl(url);
		int oldProgress = 0;
		try
		{
			if (!remoteFile)
			{
				// A URL that is not http or https ends the download here without sending any
				// handler message.
				return;
			}
			HttpClient httpClient = (HttpClient) NetworkUtil.createHttpClient(gameService);
			HttpResponse resp = httpClient.execute(NetworkUtil.createGet(url, gameService, false));
			StatusLine status = resp.getStatusLine();
			int code = status.getStatusCode();
			if (code != HttpStatus.SC_OK)
			{
				Message msgToMain = Message.obtain();
				msgToMain.what = 3;
				msgToMain.obj = downloadTask.title;
				gameService.handler.sendMessage(msgToMain);
				return;
			}
			HttpEntity entity = resp.getEntity();
			if (entity == null)
			{
				Message msgToMain = Message.obtain();
				msgToMain.what = 3;
				msgToMain.obj = downloadTask.title;
				gameService.handler.sendMessage(msgToMain);
				return;
			}
			InputStream inputStream = entity.getContent();
			if (inputStream == null)
			{
				throw new RuntimeException("stream is null");
			}
			long size = entity.getContentLength();
			// Guards the percentage division against a zero length. An unknown length of -1 makes
			// every percentage negative, so no progress messages are sent.
			if (size == 0)
			{
				size = 1;
			}
			// The download is written to a ".apk.tmp" file and renamed only after the whole stream
			// is read, so a partly written file never carries the ".apk" name.
			File tmpFile = new File(BaseApplication.getInstance().getBookCache().getContentUri()+downloadTask.title+".apk.tmp");//临时文件
			String pathInfo = "下载路径:" + tmpFile.getAbsolutePath();
			FileOutputStream fs = new FileOutputStream(tmpFile);
			byte[] byteArr = new byte[1024 * 100];
			int count = 0;
			long readSize = 0;
			while (true)
			{
				count++;
				int length;
				if ((length = inputStream.read(byteArr)) <= 0)
				{
					break;
				}
				fs.write(byteArr, 0, length);
				readSize += length;
				int percent = (int) (readSize / (float) size * 100);
				// 更新进度
				if (oldProgress < percent || percent == 100)
				{
					Message msgToMain = Message.obtain();
					msgToMain.what = 1;
					msgToMain.arg1 = percent;
					msgToMain.obj = downloadTask.title;
					gameService.handler.sendMessage(msgToMain);
					oldProgress = percent;
				}
				if (count % 100 == 0)
				{
					String progressInfo = "当前进度:" + readSize / 1024 + "k/" + size / 1024 + "k";
				}
			}
			inputStream.close();
			fs.close();
			tmpFile.renameTo(new File(BaseApplication.getInstance().getBookCache().getContentUri()+downloadTask.title+".apk"));//下载完成
		} catch (Exception e)
		{
			e.printStackTrace();
			Message msgToMain = Message.obtain();
			msgToMain.what = 3;
			msgToMain.obj = downloadTask.title;
			gameService.handler.sendMessage(msgToMain);
			DbFileCopier.recordError(e.toString(), BaseApplication.getInstance());
			return;
		}
		// Completion is reported only after the stream ends and the rename has been attempted.
		Message msgToMainFinish = Message.obtain();
		msgToMainFinish.what = 2;
		msgToMainFinish.obj = downloadTask.title;
		gameService.handler.sendMessage(msgToMainFinish);
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	/**
	 * Returns the first queued task whose title matches, ignoring case, or null when none does.
	 */
	static DownloadTask findByPackageName(GameService gameService,String packageName)
	{
		DownloadTask result = null;
		for(int index=0;index<gameService.downloadQueue.size();index++)
		{
			DownloadTask current = (DownloadTask)gameService.downloadQueue.get(index);
			if(current.title.equalsIgnoreCase(packageName))
			{
				result = current;
				break;
			}
		}
		return result;
	}
	
	static void removeByPackageName(GameService gameService,String packageName)
	{
		int idx = -1;
		synchronized (gameService.downloadQueue)
		{
			// The loop does not break, so if titles repeat, the last match is the one removed.
			for(int index=0;index<gameService.downloadQueue.size();index++)
			{
				DownloadTask current = (DownloadTask)gameService.downloadQueue.get(index);
				if(current.title.equalsIgnoreCase(packageName))
				{
					idx = index;
				}
			}
			if(idx>=0)
			{
				gameService.downloadQueue.remove(idx);
				// Wakes any thread waiting on the queue, so it can see the shorter list.
				gameService.downloadQueue.notify();
			}
		}
	}
	static void cancelNotification(GameService gameService,DownloadTask task)
	{
		// Uses the per-task id assigned in onStart, so only this task's notification is removed.
		gameService.notificationManager.cancel(task.notificationId);
	}
}
