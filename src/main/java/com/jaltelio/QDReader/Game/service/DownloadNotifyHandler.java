/*
 * Turns download events for a game package into notification updates. Each message carries the
 * package name in obj, which selects the DownloadTask from GameService; unknown names and a null
 * obj are ignored. Code 1 carries a percent in arg1 and refreshes the progress view, switching to
 * an install prompt at 100 or more. Code 2 drops the task and cancels its notification, and code 3
 * drops it, shows a toast and posts a failure notice.
 */
package com.jaltelio.QDReader.Game.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jaltelio.QDReader.cpa.CPAActivity;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import java.io.File;

final class DownloadNotifyHandler extends Handler {
	final GameService gameService;

	DownloadNotifyHandler(GameService gameService) {
		this.gameService = gameService;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj == null)
			return;
		String packageName = msg.obj.toString();
		DownloadTask downloadtask = GameService.findByPackageName(gameService, packageName);
		if (downloadtask == null)
			return;
		final int currentProgress;
		switch (msg.what) {
		case 2:
			// Removal is keyed by the task's title, while the lookup above used the package name.
			GameService.removeByPackageName(gameService, downloadtask.title);
			GameService.cancelNotification(gameService, downloadtask);
			return;

		case 1:
			currentProgress = msg.arg1;
			String currentStatus = "GameService handler 1 更新进度:" + currentProgress;
			// Example: arg1 of 42 sets the text to "42%" and the bar to 42 of 100.
			if (currentProgress < 100) {
				RemoteViews remoteview = downloadtask.notification.contentView;
				remoteview.setTextViewText(R.id.rate, (new StringBuilder()).append(currentProgress).append("%").toString());
				remoteview.setProgressBar(R.id.progress, 100, currentProgress, false);
				GameService.getNotificationManager(gameService).notify(downloadtask.notificationId, downloadtask.notification);

			} else {

				// 16 is Notification.FLAG_AUTO_CANCEL; the custom content view is dropped before
				// the notification is replaced.
				downloadtask.notification.flags = 16;
				downloadtask.notification.contentView = null;
				// The apk path is the game cache directory joined directly with the package name
				// plus ".apk", so getGameDir must end with a separator.
				File file = new File((new StringBuilder()).append(BaseApplication.getInstance().getBookCache().getGameDir()).append(packageName)
						.append(".apk").toString());
				Intent intent = new Intent();
				// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(0x10000000);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, combined here with
				// FLAG_IMMUTABLE.
				PendingIntent pendingintent = PendingIntent.getActivity(gameService, 0, intent, 0x8000000 | PendingIntent.FLAG_IMMUTABLE);
				downloadtask.notification = new Notification.Builder(gameService).setSmallIcon(R.drawable.icon).setAutoCancel(true).setContentTitle((new StringBuilder()).append(downloadtask.notification2).append("下载完成").toString()).setContentText("文件已下载完毕，点击安装").setContentIntent(pendingintent).build();
				GameService.getNotificationManager(gameService).notify(downloadtask.notificationId,
						downloadtask.notification);
			}

			break;

		case 3:
			GameService.removeByPackageName(gameService, downloadtask.title);
			// Toast duration 0 is Toast.LENGTH_SHORT; the message names the task by notification2.
			Toast.makeText(gameService, (new StringBuilder()).append("下载").append(downloadtask.notification2).append("失败，请检查网络").toString(), 0).show();
			downloadtask.notification.flags = 16;
			downloadtask.notification.contentView = null;
			// Tapping the failure notice opens CPAActivity; it does not start the download again.
			Intent intent = new Intent(gameService, CPAActivity.class);
			PendingIntent pendingintent = PendingIntent.getActivity(gameService, 0, intent, 0x8000000 | PendingIntent.FLAG_IMMUTABLE);
			downloadtask.notification = new Notification.Builder(gameService).setSmallIcon(R.drawable.icon).setAutoCancel(true).setContentTitle((new StringBuilder()).append("下载").append(downloadtask.notification2).append("失败").toString())
					.setContentText("请检查网络后请重试").setContentIntent(pendingintent).build();
			GameService.getNotificationManager(gameService).notify(downloadtask.notificationId, downloadtask.notification);
			return;

		default:
			break;
		}

	}
}
