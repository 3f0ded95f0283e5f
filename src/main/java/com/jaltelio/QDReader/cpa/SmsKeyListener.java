package com.jaltelio.QDReader.cpa;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

/**
 * 推广页面的 JS 接口（window.SDK）：下载应用、查询是否已安装、打开应用、刷新余额
 */
final class SmsKeyListener
{
  final CPAActivity activity;

  SmsKeyListener(CPAActivity activity)
  {
    this.activity = activity;
  }

  @JavascriptInterface
  public final void download(String url, String packageName, String appName, String signature, String price, String requestUrl)
  {
    CpaApiClient task = new CpaApiClient();
    task.url = url;
    task.packageName = packageName;
    task.appName = appName;
    task.signature = signature;
    task.price = price;
    task.requestUrl = requestUrl;
    this.activity.manager.addDownload(task);
    Intent intent = new Intent(this.activity, CPAService.class);
    intent.putExtra("url", url);
    intent.putExtra("packageName", packageName);
    intent.putExtra("appName", appName);
    intent.putExtra("signature", signature);
    this.activity.startService(intent);
  }

  @JavascriptInterface
  public final boolean isInstalled(String packageName)
  {
    try
    {
      this.activity.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  @JavascriptInterface
  public final void openApp(String packageName)
  {
    Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
    if (intent != null)
      this.activity.startActivity(intent);
  }

  @JavascriptInterface
  public final void refreshBalance()
  {
    this.activity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        activity.refreshData();
      }
    });
  }
}
