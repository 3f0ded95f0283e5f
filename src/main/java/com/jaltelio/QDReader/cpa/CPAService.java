/*
 * Runs app downloads as a started Android service. Each start intent carries url, packageName,
 * appName and signature, and becomes a CpaApiClient task unless a task with the same package name
 * (ignoring case) is already queued. onStart records the task in the shared downloadTasks list,
 * posts an ongoing notification under a fresh id and submits a DownloadRunnable to a pool of three
 * threads. downloadApk streams a URL into the download directory and reports through the handler
 * with codes 1 (progress, percent in arg1), 2 (done) and 3 (failure), each with the package name
 * as obj. Static helpers give the package's other classes access to the service's private state,
 * and onStart and removeTask lock on the list itself.
 */
package com.jaltelio.QDReader.cpa;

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
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

public class CPAService extends Service {

	private NotificationManager notificationManager;

	/**
	 * ServiceHandler receives the progress, done and failure messages that downloadApk posts; it
	 * is built with this service when the service is constructed.
	 */
	private Handler handler = new ServiceHandler(this);

	BaseApplication application;

	private ExecutorService downloadExecutor;

	/**
	 * Holds the service itself; it is used to build notification views and the pending intent, and
	 * getContext returns it.
	 */
	private Context context = this;

	// 发出下载通知的id
	int nextNotificationId = 100;

	/**
	 * 下载任务队列
	 */
	private ArrayList downloadTasks = new ArrayList();

	@Override
	public void onCreate() {
		super.onCreate();

		// Cached so that downloadApk can reach the book cache download directory and pass errors
		// to the recorder.
		application = (BaseApplication) getApplication();

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	@Override
	public void onDestroy() {
		try {
			// The pool exists only after the first task is queued; shutdown refuses new
			// submissions but lets running downloads finish.
			if (downloadExecutor != null) {
				downloadExecutor.shutdown();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// A null intent queues nothing, so the service stays idle.
		if (intent != null) {

			String url = intent.getStringExtra("url");
			String packageName = intent.getStringExtra("packageName");
			String appName = intent.getStringExtra("appName");
			String signature = intent.getStringExtra("signature");

			boolean findTask = false;

			if (downloadTasks == null) {
				downloadTasks = new ArrayList();
			}

			// The duplicate check and the insertion share one lock, so removeTask cannot change
			// the list between the scan and the add.
			synchronized (downloadTasks) {

				for (int i = 0; i < downloadTasks.size(); i++) {

					CpaApiClient task = (CpaApiClient) downloadTasks.get(i);
					// Entries without a package name are skipped. A null incoming packageName
					// makes equalsIgnoreCase return false, so such a start always creates a new
					// task.
					if (task == null || task.packageName == null) {
						continue;
					}
					if (task.packageName.equalsIgnoreCase(packageName)) {
						findTask = true;
						break;
					}
				}

				// 如果没有相同的下载任务
				if (!findTask) {
					CpaApiClient task = new CpaApiClient();
					task.appName = appName;
					task.packageName = packageName;
					task.signature = signature;
					task.url = url;

					// The id is incremented before use, so the first task gets 101 and each later
					// task gets a distinct id for notify and cancel.
					nextNotificationId++;
					task.notificationId = nextNotificationId;

					String tickerText = "正在下载:" + task.appName;

					long when = System.currentTimeMillis();

					Notification notification = new Notification(
							R.drawable.icon, tickerText, when);
					
					// The ongoing flag keeps the notification from being dismissed while the
					// download runs; notifyDownloadComplete later cancels it by id.
					notification.flags = Notification.FLAG_ONGOING_EVENT;

					RemoteViews contentView = new RemoteViews(context.getPackageName(),
							R.layout.download_notification_layout);
					contentView.setTextViewText(R.id.fileName, "正在下载:" + task.appName);
					notification.contentView = contentView;


					Intent intentMessage = new Intent(this, CPAActivity.class);

					// Request code 0 with FLAG_UPDATE_CURRENT makes every download notification
					// share one PendingIntent that opens CPAActivity.
					PendingIntent pendingIntent = PendingIntent.getActivity(
							context, 0, 
							intentMessage,
							PendingIntent.FLAG_UPDATE_CURRENT);

					notification.contentIntent = pendingIntent;

					notificationManager
							.notify(task.notificationId, notification);

					
					task.notification = notification;

					downloadTasks.add(task);
					// Object.notify must be called while holding the list's monitor, which the
					// enclosing synchronized block provides; it wakes one thread waiting on the
					// list.
					downloadTasks.notify();

					DownloadRunnable downloadRunnable = new DownloadRunnable(this, task);
					// Creates the pool if none exists yet or if onDestroy shut it down; at most
					// three downloads run at once, and later ones wait in the pool's queue.
					if(downloadExecutor==null||downloadExecutor.isShutdown()){
						downloadExecutor = Executors.newFixedThreadPool(3);
					}

					downloadExecutor.submit(downloadRunnable);

				}

			}
		}

	}

	/**
	 * 移除下载任务
	 */
	static void removeTask(CPAService service, String packageName) {
		// Scans every entry and keeps the last index whose package name matches ignoring case, so
		// only one entry is removed even when several match.
		synchronized (service.downloadTasks) {
			int downloadIndex = -1;
			for (int i = 0; i < service.downloadTasks.size(); i++) {
				CpaApiClient _temp = (CpaApiClient) service.downloadTasks.get(i);
				if (_temp.packageName.equalsIgnoreCase(packageName)) {
					downloadIndex = i;
				}
			}
			if (downloadIndex >= 0) {
				service.downloadTasks.remove(downloadIndex);
				service.downloadTasks.notify();
			}
		}
	}

	/**
	 * 根据包名查找任务
	 */
	static CpaApiClient findTask(CPAService service, String packageName) {
		// Linear case-insensitive search that returns the first matching task, or null when none
		// matches.
		for (int i = 0; i < service.downloadTasks.size(); i++) {
			CpaApiClient _temp = (CpaApiClient) service.downloadTasks.get(i);
			if (_temp.packageName.equalsIgnoreCase(packageName)) {
				return _temp;
			}
		}
		return null;
	}

	/**
	 * 发送广播
	 */
	static void notifyDownloadComplete(CPAService service,
			CpaApiClient task) {
		// The broadcast uses the same extra keys as the start intent, plus price; after sending
		// it, the task's notification is cancelled by its id.
		Intent intentMessage = new Intent("com.jaltelio.QDReader.cpa.CPAService.downloadcomplete" );
		intentMessage.putExtra("url", task.url);
		intentMessage.putExtra("packageName", task.packageName);
		intentMessage.putExtra("appName", task.appName);
		intentMessage.putExtra("price", task.price);
		intentMessage.putExtra("signature", task.signature);
		service.sendBroadcast(intentMessage);
		
		service.notificationManager.cancel(task.notificationId);
	}

	/**
	 * Accessors that expose a service instance's private notification manager and context.
	 */
	static NotificationManager getNotificationManager(CPAService service){
		return service.notificationManager;
	}
	static Context getContext(CPAService service){
		return service.context;
	}
	
	// 消息类型: 1 进度, 2 完成, 3 失败
	static void downloadApk(CPAService service, String url, String packageName) {
		try {
			// A URL that is not http or https returns at once without posting any message, so no
			// progress, done or failure is reported for it.
			if (!URLUtil.isNetworkUrl(url))
				return;

			HttpResponse httpResponse = ((HttpClient) NetworkUtil.createHttpClient(service)).execute(
					 NetworkUtil.createGet(url, service,
							false));

			// Any status other than 200 posts failure code 3.
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity == null) {
					Message message = new Message();
					message.what = 3;
					message.obj = packageName;
					service.handler.sendMessage(message);
					return;
				} else {
					InputStream inputStream = entity.getContent();

					if (inputStream != null) {
						long totalSize = entity.getContentLength();
						// A zero length is replaced by 1 so that the percent division stays
						// finite.
						if (totalSize == 0) {
							totalSize = 1;
						}

						// Data is written to packageName plus ".apk.tmp" and renamed to ".apk"
						// only after both streams close, so a partial file never carries the final
						// name.
						File localFile = new File(service.application.getBookCache()
								.getDownloadDir() + packageName + ".apk.tmp");

						String downloadPathText = "下载路径:" + localFile.getAbsolutePath();

						FileOutputStream fileOS = new FileOutputStream(
								localFile);
						byte[] buffer = new byte[102400];
						int len = 0;
						int loadSize = 0;

						int lastProgress=0;
						while ((len = inputStream.read(buffer)) > 0) {
							fileOS.write(buffer, 0, len);

							loadSize += len;
							
							final int percent = (int) ((float) loadSize
									/ totalSize * 100);

							
							// A progress message is sent only when the percent exceeds the last
							// reported value by more than 10, or equals 100. Example: with
							// 1,000,000 bytes in total, 150,000 read gives 15, which is more than
							// 0+10, so 15 is sent; the next send needs more than 25.
							if((lastProgress+10)<percent||percent==100){
								lastProgress = percent;
								Message message = new Message();
								message.what = 1;
								message.arg1 = percent;
								message.obj = packageName;
								service.handler.sendMessage(message);
							}
						}

						inputStream.close();
						fileOS.close();

						localFile.renameTo(new File(service.application.getBookCache()
								.getDownloadDir()
								+ packageName
								+ ".apk"));
					} else {
						// Thrown so that the catch below posts failure and records the error.
						throw new RuntimeException("stream is null");
					}
				}

				// Reached after the file has been renamed; posts done code 2.
				Message message = new Message();
				message.what = 2;
				message.obj = packageName;
				service.handler.sendMessage(message);

			} else {
				Message message = new Message();
				message.what = 3;
				message.obj = packageName;
				service.handler.sendMessage(message);
			}

		} catch (Exception e) {
			// Any exception, including I/O errors and the null-stream case, posts failure code 3
			// and passes the exception text to DbFileCopier.recordError.
			e.printStackTrace();
			Message message = new Message();
			message.what = 3;
			message.obj = packageName;
			service.handler.sendMessage(message);
			DbFileCopier.recordError(e.toString(), service.application);
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
