/*
 * Sends the nickname change request in the background and passes the JSON reply, possibly null, to
 * NicknameChangeView's handler as message 2, where the progress dialog is closed.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class ModifyNicknameTask
  implements Runnable
{
  final NicknameChangeView nicknameView;
  private final String url;

  ModifyNicknameTask(NicknameChangeView paramNicknameChangeView, String paramString)
  {
    this.nicknameView = paramNicknameChangeView;
    this.url = paramString;
  }

  @Override
  public final void run()
  {
    String.valueOf("修改昵称参数:" + this.url);
    JSONObject localJSONObject = this.nicknameView.httpClient.requestJson(this.url, "UTF-8");
    String.valueOf("修改昵称情况:" + localJSONObject);
    Message localMessage = new Message();
    // Code 2 selects the handler branch that reports the change result.
    localMessage.what = 2;
    localMessage.obj = localJSONObject;
    this.nicknameView.handler.sendMessage(localMessage);
  }
}
