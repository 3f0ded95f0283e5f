package com.jaltelio.QDReader.cpa;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 上报已安装的推广应用（"包名|版本号"，逗号分隔）
 */
public final class StateHelper
{
  private final BaseActivity activity;

  public StateHelper(BaseActivity activity)
  {
    this.activity = activity;
  }

  public final JSONObject uploadAppList(String apps)
  {
    ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(2);
    params.add(new BasicNameValuePair("apps", apps));
    params.add(new BasicNameValuePair("channelid", CpaConfig.channelId));
    String text = NetworkUtil.httpPost(this.activity, CpaConfig.SERVER + "applist.ashx", params);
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
