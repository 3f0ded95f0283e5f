/*
 * Runnable that fetches the check-in detail list as JSON through the activity's keyListener. It
 * posts the result to the activity's handler as a message with what set to 1, so the result is
 * handled on the handler's thread.
 */
package com.jaltelio.QDReader.sign;

import android.os.Message;

import org.json.JSONObject;

final class CheckInDetailLoader
  implements Runnable
{
  final CalendarActivity activity;

  CheckInDetailLoader(CalendarActivity paramCalendarActivity)
  {
    this.activity = paramCalendarActivity;
  }

  public final void run()
  {
    JSONObject localJSONObject = this.activity.keyListener.requestJson("http://checkin.example/CheckIn/GetCheckInDetailList.ashx", "UTF-8");
    String str = "签到明细信息===" + localJSONObject;
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    this.activity.handler.sendMessage(localMessage);
  }
}
