package com.jaltelio.QDReader.cpa;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONObject;

/**
 * 查询用户的阅读币余额：{Result, Data:{Balance}}
 */
final class CpaRequest
{
  private final CPAActivity activity;

  CpaRequest(CPAActivity activity)
  {
    this.activity = activity;
  }

  final JSONObject request()
  {
    String text = NetworkUtil.httpGet(this.activity, CpaConfig.SERVER + "balance.ashx?channelid=" + CpaConfig.channelId);
    if (text == null || text.length() == 0)
      return null;
    try
    {
      return new JSONObject(text);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }
}
