/*
 * Runnable that fetches the bag list through the activity's bagDataManager and posts the JSON to
 * BuyBagActivity's handler as a what-1 Message, which keeps it apart from the what-2 purchase
 * result sent by BuyBagRequestRunnable.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

final class DataCallback
  implements Runnable
{
  final BuyBagActivity activity;

  DataCallback(BuyBagActivity paramBuyBagActivity)
  {
    this.activity = paramBuyBagActivity;
  }

  public final void run()
  {
    JSONObject localJSONObject = this.activity.bagDataManager.fetchBags();
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    BuyBagActivity.getHandler(this.activity).sendMessage(localMessage);
  }
}
