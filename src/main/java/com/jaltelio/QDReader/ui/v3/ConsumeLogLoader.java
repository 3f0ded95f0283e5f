/*
 * Fetches one page of the user's consume log and reports it to the activity handler as message 1.
 * On success arg1 is 0 and obj holds the Data array; on any failure arg1 is -1.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConsumeLogLoader
  implements Runnable
{
  final BookStore_UserCenter_ConsumeLogActivity activity;

  ConsumeLogLoader(BookStore_UserCenter_ConsumeLogActivity paramBookStore_UserCenter_ConsumeLogActivity)
  {
    this.activity = paramBookStore_UserCenter_ConsumeLogActivity;
  }

  public final void run()
  {
    // The page number is read from the activity on each run, so pageNumber must be set before this
    // starts.
    JSONObject localJSONObject = this.activity.loader.requestJson("http://api.reader.example/BookStoreAPI/GetUserConsumeLog.ashx?PageIndex=" + this.activity.pageNumber, "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 1;
    try
    {
      if ((localJSONObject != null) && (localJSONObject.getInt("Result") == 0))
      {
        JSONArray localJSONArray = localJSONObject.getJSONArray("Data");
        localMessage.arg1 = 0;
        localMessage.obj = localJSONArray;
        this.activity.handler20.sendMessage(localMessage);
      }
      else
      {
        localMessage.arg1 = -1;
        this.activity.handler20.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localMessage.arg1 = -1;
      this.activity.handler20.sendMessage(localMessage);
    }
  }
}
