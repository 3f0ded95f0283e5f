/*
 * Fetches the charge URL on a worker thread and posts the parsed JSON to the activity's handler as
 * message code 2.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONObject;

final class ChargeInfoLoader
  implements Runnable
{
  final MessageChargeActivity activity;

  ChargeInfoLoader(MessageChargeActivity paramMessageChargeActivity)
  {
    this.activity = paramMessageChargeActivity;
  }

  public final void run()
  {
    String str = NetworkUtil.httpGet(this.activity, this.activity.chargeUrl);
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      Message localMessage = new Message();
      localMessage.what = 2;
      localMessage.obj = localJSONObject;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    catch (Exception localJSONException)
    {
      localJSONException.printStackTrace();
      // Failure reuses code 2 with a null obj, so the handler must check obj before treating it as
      // a JSONObject.
      this.activity.handler.sendEmptyMessage(2);
    }
  }
}
