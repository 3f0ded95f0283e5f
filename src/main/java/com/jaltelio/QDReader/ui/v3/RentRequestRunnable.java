/*
 * Buys a month package through ChapterApi.buyUnitBag with the given charge type and item id. It
 * reports the outcome to the activity's handler as a what 1 message whose arg1 is the server's
 * Result code.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class RentRequestRunnable
  implements Runnable
{
  final RentMonthActivity activity;
  private final int chargeType;
  private final int itemId;
  
  RentRequestRunnable(RentMonthActivity paramRentMonthActivity, int paramInt1, int paramInt2)
  {
    this.activity = paramRentMonthActivity;
    this.chargeType = paramInt1;
    this.itemId = paramInt2;
  }
  
  @Override
  public final void run()
  {
    JSONObject localJSONObject = new ChapterApi(this.activity.application, this.activity.qdBookId).buyUnitBag(this.chargeType, this.itemId);
    Message localMessage = new Message();
    localMessage.what = 1;
    // Both a missing response and a bad Result become arg1 -1 with a network-failure text, which
    // the handler shows.
    if (localJSONObject == null)
    {
      localMessage.arg1 = -1;
      localMessage.obj = "访问网络失败,请检查网络";
    }
    else
    {
      try
      {
        // getInt throws if Result is missing or not a number, and control then lands in the catch.
        localMessage.arg1 = localJSONObject.getInt("Result");
        localMessage.obj = localJSONObject.optString("Message");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        localMessage.arg1 = -1;
        localMessage.obj = "访问网络失败,请检查网络";
      }
    }
    RentMonthActivity.getHandler(this.activity).sendMessage(localMessage);
  }
}
