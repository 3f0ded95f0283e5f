package com.jaltelio.QDReader.cpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推广应用安装完成后领取阅读币
 */
final class PackageAddedReceiver extends BroadcastReceiver
{
  final CPAActivity activity;

  PackageAddedReceiver(CPAActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null)
      this.activity.manager.onPackageAdded(intent.getData().getSchemeSpecificPart());
  }
}
