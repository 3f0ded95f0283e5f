package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

import com.jaltelio.QDReader.net.ChapterApi;

final class BookListLoader
  implements Runnable
{
  final AutoBuyActivity activity;

  BookListLoader(AutoBuyActivity paramAutoBuyActivity)
  {
    this.activity = paramAutoBuyActivity;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = new ChapterApi(this.activity.application, 0).getAutoBuy();
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    this.activity.handler.sendMessage(localMessage);
  }
}
