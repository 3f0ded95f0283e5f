/*
 * Fetches the server's verdict on a candidate nickname off the UI thread and hands the JSON reply,
 * which may be null, to NicknameChangeView's handler as message 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class CheckNicknameTask
  implements Runnable
{
  final NicknameChangeView nicknameView;
  private final String url;

  CheckNicknameTask(NicknameChangeView paramNicknameChangeView, String paramString)
  {
    this.nicknameView = paramNicknameChangeView;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = this.nicknameView.httpClient.requestJson(this.url, "UTF-8");
    String str = "检查昵称情况:" + localJSONObject;
    Message localMessage = new Message();
    // Code 1 routes the reply to the availability branch of NicknameHandler.
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    this.nicknameView.handler.sendMessage(localMessage);
  }
}
