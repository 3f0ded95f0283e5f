/*
 * Makes the bag purchase request for one book and bag time through ChapterApi and posts the
 * outcome to BuyBagActivity's handler as a what-2 Message. arg1 carries the server's Result code
 * and obj its Message text; when there is no response or parsing fails, arg1 is -1 and obj holds a
 * network error text.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class BuyBagRequestRunnable
  implements Runnable
{
  final BuyBagActivity activity;
  private final int bookId;
  private final int bagTime;

  BuyBagRequestRunnable(BuyBagActivity paramBuyBagActivity, int paramInt1, int paramInt2)
  {
    this.activity = paramBuyBagActivity;
    this.bookId = paramInt1;
    this.bagTime = paramInt2;
  }

  public final void run()
  {
    ChapterApi localChapterApi = new ChapterApi(this.activity.application);
    JSONObject localJSONObject = localChapterApi.buyUnitBag(this.bookId, this.bagTime);
    Message localMessage = new Message();
    localMessage.what = 2;
    if (localJSONObject == null)
    {
      localMessage.arg1 = -1;
      localMessage.obj = "访问网络失败,请检查网络";
    }
    else
    {
      try
      {
        // getInt throws when Result is missing or not a number, which leads into the catch below,
        // while Message is optional.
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
    // The message is sent on every path, so the activity gets exactly one answer for each request.
    BuyBagActivity.getHandler(this.activity).sendMessage(localMessage);
  }
}
