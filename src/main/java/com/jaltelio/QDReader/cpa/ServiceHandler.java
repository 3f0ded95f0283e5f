package com.jaltelio.QDReader.cpa;

import android.app.Notification;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 下载进度（1）、完成（2）、失败（3）的处理，obj 为包名
 */
final class ServiceHandler extends Handler
{
  final CPAService service;

  ServiceHandler(CPAService service)
  {
    this.service = service;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    String packageName = (String) msg.obj;
    CpaApiClient task = CPAService.findTask(this.service, packageName);
    if (task == null)
      return;
    switch (msg.what)
    {
    case 1:
      Notification notification = task.notification;
      if (notification != null)
      {
        RemoteViews views = new RemoteViews(CPAService.getContext(this.service).getPackageName(), R.layout.download_notification_layout);
        views.setTextViewText(R.id.fileName, "正在下载:" + task.appName + " " + msg.arg1 + "%");
        notification.contentView = views;
        CPAService.getNotificationManager(this.service).notify(task.notificationId, notification);
      }
      break;
    case 2:
      CPAService.notifyDownloadComplete(this.service, task);
      CPAService.removeTask(this.service, packageName);
      break;
    case 3:
      CPAService.getNotificationManager(this.service).cancel(task.notificationId);
      CPAService.removeTask(this.service, packageName);
      Toast.makeText(CPAService.getContext(this.service), "下载失败:" + task.appName, Toast.LENGTH_SHORT).show();
      break;
    default:
      break;
    }
  }
}
