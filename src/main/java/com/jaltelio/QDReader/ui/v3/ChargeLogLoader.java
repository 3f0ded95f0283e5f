/*
 * Runnable that requests the charge log through the activity's loader and always reports back with
 * a what = 1 message: arg1 0 with the Data array as obj on success, arg1 -1 on any failure.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChargeLogLoader
  implements Runnable
{
  final BookStore_UserCenter_ChargeLogActivity activity;

  ChargeLogLoader(BookStore_UserCenter_ChargeLogActivity paramBookStore_UserCenter_ChargeLogActivity)
  {
    this.activity = paramBookStore_UserCenter_ChargeLogActivity;
  }

  public final void run()
  {
    JSONObject localJSONObject = this.activity.loader.requestJson("http://4.if.reader.example/BookStoreAPI/GetChargeLog.ashx", "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 1;
    try
    {
      // A null reply, or any Result other than 0, counts as failure. An exception from reading
      // Result or Data also sends -1 through the catch block.
      if ((localJSONObject == null) || (localJSONObject.getInt("Result") != 0))
      {
        localMessage.arg1 = -1;
        this.activity.handler.sendMessage(localMessage);
        return;
      }
      JSONArray localJSONArray = localJSONObject.getJSONArray("Data");
      localMessage.arg1 = 0;
      localMessage.obj = localJSONArray;
      this.activity.handler.sendMessage(localMessage);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localMessage.arg1 = -1;
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
