/*
 * Handles message 0, which carries a channel JSON result. It hides the loading view and toasts on
 * a null reply or a non-zero Result. Otherwise it stores the Tabs array in the activity and has
 * the activity build the channel tabs.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChannelHandler extends Handler
{
  final NewChannelActivity activity;

  ChannelHandler(NewChannelActivity channelActivity)
  {
    this.activity = channelActivity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      this.activity.loadingView.setVisibility(8);
      JSONObject json = (JSONObject)message.obj;
      if (json == null)
      {
        Toast.makeText(this.activity, "加载失败,请检查网络", 0).show();
        break;
      }
      String resultMessage = json.optString("Message");
      if (json.optInt("Result") != 0)
      {
        Toast.makeText(this.activity, resultMessage, 0).show();
        break;
      }
      // Reset first, so a reply without Tabs leaves an empty array instead of the previous tabs.
      this.activity.channelTabs = new JSONArray();
      if (json.has("Tabs"))
      {
        this.activity.channelTabs = json.optJSONArray("Tabs");
        String tabsText = "Tabs === " + this.activity.channelTabs;
      }
      NewChannelActivity.loadChannelTabs(this.activity);
      break;
    default:
      break;
    }
  }
}
