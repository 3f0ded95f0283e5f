/*
 * Builds the stack-data URL from the site type id, logs it, and requests it as JSON through the
 * view's presenter. The result goes to the view's handler in a Message whose what is 0.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;
import android.util.Log;

import com.jaltelio.QDReader.net.VoteLogLoader;

import org.json.JSONObject;

final class StackDataLoader
  implements Runnable
{
  final RecommendView recommendView;

  StackDataLoader(RecommendView paramRecommendView)
  {
    this.recommendView = paramRecommendView;
  }

  @Override
  public final void run()
  {
    VoteLogLoader localJsonRequester = this.recommendView.presenter;
    String str = "http://api.books.example/BookStoreAPIV2/GetStackData.ashx?sid=" + this.recommendView.activity.application.siteTypeId;
    Log.e("strURL", new StringBuilder(String.valueOf(str)).toString());
    JSONObject localJSONObject = localJsonRequester.requestJson(str, "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 0;
    localMessage.obj = localJSONObject;
    this.recommendView.handler.sendMessage(localMessage);
  }
}
