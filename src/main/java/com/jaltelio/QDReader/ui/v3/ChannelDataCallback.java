/*
 * Wraps a JSON result in a message with what 0 and the JSON as obj, the form ChannelHandler acts
 * on, and posts it to the activity's handler25.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.ui.v3.view.ResultCallback;

import org.json.JSONObject;

final class ChannelDataCallback
  implements ResultCallback
{
  final NewChannelActivity activity;

  ChannelDataCallback(NewChannelActivity channelActivity)
  {
    this.activity = channelActivity;
  }

  @Override
  public final void onResult(JSONObject json)
  {
    Message message = new Message();
    message.what = 0;
    message.obj = json;
    this.activity.handler25.sendMessage(message);
  }
}
