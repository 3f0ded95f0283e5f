package com.jaltelio.QDReader.alipay;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 检查支付宝安全支付服务（另一个应用）是否已安装，未安装时提示用户
 */
final class ShortcutChecker
{
  static final String PLUGIN_PACKAGE = "com.alipay.android.app";
  private final Activity activity;

  ShortcutChecker(Activity activity)
  {
    this.activity = activity;
  }

  final boolean check()
  {
    try
    {
      this.activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      AlipayDialogs.showDialog(this.activity, "提示", "尚未安装支付宝安全支付服务，请安装后再使用快捷支付。", R.drawable.infoicon);
      return false;
    }
  }
}
