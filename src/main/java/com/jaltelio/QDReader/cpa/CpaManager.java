package com.jaltelio.QDReader.cpa;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.jaltelio.QDReader.net.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * CPA 推广的下载、安装和领取阅读币：下载完成后安装，应用装好后向服务器领取奖励
 */
public final class CpaManager
{
  final CPAActivity activity;
  int pendingRequestCode = 0;
  private CpaApiClient pendingTask;
  private boolean resumed = true;
  private final Map<String, CpaApiClient> downloads = new HashMap<String, CpaApiClient>();
  private final Handler claimHandler = new ClaimResultHandler(this);

  public CpaManager(CPAActivity activity)
  {
    this.activity = activity;
    CpaConfig.init(activity.application);
  }

  static Handler getHandler(CpaManager manager)
  {
    return manager.claimHandler;
  }

  static void showMessage(CpaManager manager, String title, String message)
  {
    if (manager.activity.isFinishing())
      return;
    new AlertDialog.Builder(manager.activity).setTitle(title).setMessage(message)
        .setPositiveButton("确定", null).show();
  }

  final void addDownload(CpaApiClient task)
  {
    this.downloads.put(task.packageName, task);
  }

  final void setResumed(boolean resumed)
  {
    this.resumed = resumed;
  }

  final JSONObject request(String url) throws Exception
  {
    String text = NetworkUtil.httpGet(this.activity, url);
    return text == null || text.length() == 0 ? null : new JSONObject(text);
  }

  final void handleDownloadComplete(Intent intent)
  {
    String packageName = intent.getStringExtra("packageName");
    File apk = new File(this.activity.application.getBookCache().getDownloadDir() + packageName + ".apk");
    if (!apk.exists())
      return;
    Intent install = new Intent(Intent.ACTION_VIEW);
    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(install);
  }

  final void onPackageAdded(String packageName)
  {
    CpaApiClient task = this.downloads.remove(packageName);
    if (task == null)
      return;
    task.status = 1;
    this.activity.getDataStore().addCpaItem(task);
    if (this.resumed)
    {
      claim(task);
    }
    else
    {
      this.pendingTask = task;
      this.pendingRequestCode = 104;
    }
  }

  final void retryPending()
  {
    this.pendingRequestCode = 0;
    if (this.pendingTask != null)
    {
      claim(this.pendingTask);
      this.pendingTask = null;
    }
  }

  private void claim(CpaApiClient task)
  {
    if (task.requestUrl == null || task.requestUrl.length() == 0)
      return;
    this.activity.runInBackground(new BalanceFetcher(this, task));
  }
}
