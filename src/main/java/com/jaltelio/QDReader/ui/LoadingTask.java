/*
 * Background task that fetches the buy unit for the activity's chapterId through ChapterApi, then
 * posts the JSON as message 1 to BuyActivity's handler for handling on the main thread.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

import com.jaltelio.QDReader.net.ChapterApi;

final class LoadingTask
  implements Runnable
{
  final BuyActivity activity;

  LoadingTask(BuyActivity paramBuyActivity)
  {
    this.activity = paramBuyActivity;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = new ChapterApi(this.activity.application, this.activity.bookId).getBuyUnit(this.activity.chapterId);
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    BuyActivity.getHandler(this.activity).sendMessage(localMessage);
  }
}
