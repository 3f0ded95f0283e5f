/*
 * Handles the result of a charge query that ChargeQueryTask posts as message 1. The JSON object in
 * message.obj decides the outcome. Null means the request failed, a Result of 0 means the order
 * was credited, and any other Result only shows the server's Message text.
 */
package com.jaltelio.QDReader.IAP;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeQueryHandler extends Handler
{
  final ChargeController controller;

  ChargeQueryHandler(ChargeController controller)
  {
    this.controller = controller;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    JSONObject json = (JSONObject)message.obj;
    try
    {
      // Null comes from a request that returned no response.
      if (json == null)
      {
        Toast.makeText(ChargeController.getActivity(this.controller), "加载失败，请检查网络", 1).show();
        return;
      }
      // If the Result or Message key is missing, a JSONException is thrown here. It is only
      // logged, so the user sees no toast.
      int result = json.getInt("Result");
      String text = json.getString("Message");
      if (result == 0)
      {
        Toast.makeText(ChargeController.getActivity(this.controller), text, 1).show();
        // On success, the order held in the static ChargeController.orderId is marked as credited,
        // and then the activity is asked to reload.
        IAP_ChargeView_List.markCredited(ChargeController.getActivity(this.controller), ChargeController.orderId);
        ChargeController.getActivity(this.controller).reloadIap();
        return;
      }
      Toast.makeText(ChargeController.getActivity(this.controller), text, 1).show();
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
