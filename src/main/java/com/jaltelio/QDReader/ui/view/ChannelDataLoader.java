/*
 * Fetches the channel list as JSON through the owning view's presenter and hands the result to
 * that view's handler in a Message whose what is 0. The request runs on whichever thread calls
 * run.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class ChannelDataLoader
  implements Runnable
{
  final ChannelView channelView;

  ChannelDataLoader(ChannelView paramChannelView)
  {
    this.channelView = paramChannelView;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = this.channelView.presenter.requestJson(this.channelView.channelListUrl, "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 0;
    localMessage.obj = localJSONObject;
    // Concatenation turns a null result into the text "null." instead of throwing.
    Log.e("QDReader", localJSONObject + ".");
    this.channelView.handler.sendMessage(localMessage);
  }
}
