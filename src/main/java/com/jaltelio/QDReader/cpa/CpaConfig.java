package com.jaltelio.QDReader.cpa;

import com.jaltelio.QDReader.ui.BaseApplication;

/**
 * CPA 推广的渠道号和统计标识（取自应用的渠道和设备标识）
 */
public final class CpaConfig
{
  public static String channelId = "";
  public static String trackCode = "";
  static final String SERVER = "http://h5.cpa-offers.example/reader/";

  static void init(BaseApplication application)
  {
    channelId = application.channelId == null ? "" : application.channelId;
    trackCode = application.deviceId == null ? "" : application.deviceId;
  }
}
