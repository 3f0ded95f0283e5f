package com.jaltelio.QDReader.alipay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jaltelio.QDReader.model.ChapterSummary;

/**
 * 支付宝合作者配置：合作者身份（partner）和卖家帐号（seller），取自清单的 meta-data ALIPAY_PARTNER / ALIPAY_SELLER
 */
final class AccountSession
{
  private static ChapterSummary partnerConfig;

  AccountSession(Context context)
  {
    ChapterSummary config = new ChapterSummary();
    try
    {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle meta = info.metaData;
      if (meta != null)
      {
        config.volumeName = meta.getString("ALIPAY_PARTNER");
        config.chapterUrl = meta.getString("ALIPAY_SELLER");
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    partnerConfig = config;
  }

  static ChapterSummary getChapterSummary()
  {
    return partnerConfig;
  }
}
