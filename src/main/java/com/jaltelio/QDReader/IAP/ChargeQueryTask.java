/*
 * Queries the charge server for one order id with an HTTP GET. The parsed JSON reply is stored on
 * the controller and posted to the controller's queryHandler as message 1, where
 * ChargeQueryHandler reads it.
 */
package com.jaltelio.QDReader.IAP;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeQueryTask implements Runnable
{
  final ChargeController controller;
  private final String orderId;

  ChargeQueryTask(ChargeController controller, String orderId)
  {
    this.controller = controller;
    this.orderId = orderId;
  }

  @Override
  public final void run()
  {
    String url = "https://charge.example/ChargeSelf/Charge.ashx?OrderId=" + this.orderId;
    String response = NetworkUtil.httpGet(ChargeController.getActivity(this.controller), url);
    String requestSummary = "请求:" + url + ",返回:" + response;
    try
    {
      // A null response stores null. If parsing throws, the assignment is skipped, so result keeps
      // its earlier value, and that value is what gets posted.
      this.controller.result = response == null ? null : new JSONObject(response);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    Message message = new Message();
    message.what = 1;
    message.obj = this.controller.result;
    this.controller.queryHandler.sendMessage(message);
  }
}
