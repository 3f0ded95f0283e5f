/*
 * Receives the callbacks for one download task, identified by taskId. It keeps the download
 * notification and the service's download manager in step with the task. onImageLoaded builds the
 * notification that onProgress later redraws, so progress reported before it is ignored. onStart,
 * onFailure and onSuccess each detach the item's download thread, cancel the notification and send
 * a numeric status to the manager. onSuccess also checks the file's MD5 against the item: a match
 * leads to install, and a mismatch leads to a retry. User messages go through the service's
 * handler.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.qihoo360.union.download.ApkItem;
import com.qihoo360.union.sdk.UnionManager;
import com.qihoo360.union.service.UnionService;

import java.io.File;
import java.util.Timer;

public final class ApkDownloadListener
  implements TaskListener
{
  /**
   * Keys both the service's item lookup and the notification id, so one listener serves exactly
   * one task.
   */
  private int taskId = 0;
  Context context;
  /**
   * Stays null until onImageLoaded runs.
   */
  private Notification notification;
  final UnionService service;

  public ApkDownloadListener(UnionService paramUnionService, Context paramContext, int paramInt)
  {
    this.service = paramUnionService;
    this.context = paramContext;
    this.taskId = paramInt;
  }

  @Override
  public final void onFailure(String paramString)
  {
    // The item may already be gone from the service. The null check keeps that case from failing
    // before the notification is cleared.
    ApkItem localApkItem = this.service.getItem(this.taskId);
    if (localApkItem != null)
      localApkItem.downloadTread = null;
    DownloadUtils.cancelNotification(this.context, this.taskId);
    // Status 4 is reported on failure. The other callbacks send 3 on start, 0 on a verified file
    // and 1 when a download is restarted.
    UnionService.getManager(this.service).notifyDownloadStatus(this.taskId, 4);
    showToast(paramString);
  }

  @Override
  public final void onSuccess(ApkObject apkObject)
  {
    // Stays null when the file cannot be hashed. The equality check below then treats the download
    // as a mismatch.
    Object localObject1 = null;
    if (apkObject.getFile() != null)
    {
      String apkFilePath = apkObject.getFile().getAbsolutePath();
      ApkItem localApkItem = this.service.getItem(this.taskId);
      if (localApkItem != null)
        localApkItem.downloadTread = null;
      String _md5 = localApkItem.md5;
      String _apkfile_md5 = apkObject.getFile().getAbsolutePath();
      byte[] arrayOfByte = CryptoUtil.md5OfFile(new File(_apkfile_md5));
      if (arrayOfByte != null)
        localObject1 = HexUtil.toHex(arrayOfByte);
      // The expected hash from the item is compared with the file's hex digest as plain strings.
      if (!_md5.equals(localObject1))
      {
        // The bad file is removed before a retry, so the new download does not find stale data.
        if (apkObject.getFile().exists())
          apkObject.getFile().delete();
        if (UnionService.getServiceState(this.service) == 0)
          showToast("Apk校验失败，正重新下载！");
        DownloadUtils.cancelNotification(this.context, this.taskId);
        // A retry happens only while ApkItemStore still allows the item. Otherwise the manager is
        // told of an error and nothing is queued.
        if (ApkItemStore.isDownloadable(this.context, localApkItem.id))
        {
          UnionService.getManager(this.service).notifyDownloadStatus(localApkItem.id, 1);
          UnionManager.getInstance(this.context);
          UnionManager.downloadPluginApk(localApkItem);
        }
        else
        {
          Log.d("UnionService", "错误apk：" + localApkItem.id);
          UnionService.getManager(this.service).notifyError(localApkItem.id);
        }
      }
      else
      {
        DownloadUtils.cancelNotification(this.context, this.taskId);
        UnionService.getManager(this.service).notifyDownloadStatus(this.taskId, 0);
        // Records the package as a task key with the "&effectDown" suffix before logging,
        // reporting and installing.
        UnionService.getTaskKeys(this.service).add(localApkItem.packageName + "&effectDown");
        LogDao.recordAppAction(this.context, localApkItem.id, 1, -1, localApkItem.packageName, "effectDown");
        StatReporter.reportOpen(this.context, this.service, localApkItem.packageName);
        PluginUtils.installApk(this.context, apkFilePath);

        // Only in service state 2 is follow-up work scheduled. An idle store gets an
        // UpdateTimerTask after 120000 ms (two minutes), and a busy one adds the package to the
        // pending list.
        if (UnionService.getServiceState(this.service) == 2)
          if (!ApkItemStore.hasRunningTasks(this.context))
          {
            new Timer().schedule(new UpdateTimerTask(this), 120000L);
          }
          else
          {
            UnionService.getPendingList(this.service).add(localApkItem.packageName);
          }
      }
    }
  }

  @Override
  public final void onStart()
  {
    ApkItem localApkItem = this.service.getItem(this.taskId);
    if (localApkItem != null)
      localApkItem.downloadTread = null;
    DownloadUtils.cancelNotification(this.context, this.taskId);
    UnionService.getManager(this.service).notifyDownloadStatus(this.taskId, 3);
  }

  @Override
  public final void onImageLoaded(ApkObject paramApkObject)
  {
    Intent localIntent = new Intent("com.qihoo360.union.action.DOWNLOAD_CANCEL");
    localIntent.putExtra("ID", this.taskId);
    // Uses the task id as the request code, so each task gets its own cancel broadcast.
    PendingIntent.getBroadcast(this.context, this.taskId, localIntent, 0);
    String str = String.format("正在下载%s，点击取消下载", new Object[] { paramApkObject.getTitle() });
    this.notification = DownloadUtils.buildDownloadNotification(this.context, this.taskId, str);
  }

  @Override
  public final void onProgress(int paramInt)
  {
    if (this.notification != null)
    {
      Context localContext = this.context;
      int id = this.taskId;
      Notification notification = this.notification;
      // The layout and view ids are looked up by name on every call. A missing resource gives id 0
      // rather than a compile error.
      int i = localContext.getResources().getIdentifier("qihoo_download_notification", "layout", localContext.getPackageName());
      String str1 = localContext.getPackageName();
      RemoteViews localRemoteViews = new RemoteViews(str1, i);
      int j = localContext.getResources().getIdentifier("qihoo_pb_download_progress_bar", "id", localContext.getPackageName());
      int paramId =100;
      boolean bool = false;
      // The bar's maximum is 100, so paramInt is read as a percentage. For example, 42 fills the
      // bar to 42 and shows "42%".
      localRemoteViews.setProgressBar(j, paramId, paramInt, bool);

      localRemoteViews.setTextViewText(localContext.getResources().getIdentifier("qihoo_tv_download_progress_text", "id", localContext.getPackageName()), paramInt + "%");
      notification.contentView = localRemoteViews;
      NotificationManager localNotificationManager = (NotificationManager)PluginUtils.getSystemServiceByName(localContext, "notification");
      try
      {
        // Any failure to post the update is swallowed, so a progress tick never ends the download.
        localNotificationManager.notify(id, notification);
      }
      catch (Exception ex)
      {
      }
    }
  }

  /**
   * Does nothing when the service has no handler. Otherwise the message is posted to that handler
   * and shown there rather than on the calling thread.
   */
  private void showToast(String message)
  {
    if (UnionService.getHandler(this.service) != null)
    {
      UnionService.getHandler(this.service).post(new MessageRunnable(this, message));
    }
  }
}
