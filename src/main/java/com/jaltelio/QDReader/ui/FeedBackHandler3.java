/*
 * Handles message 1, whose obj is a JSONObject result, and turns it into UI. It hides the loading
 * layout, then shows a failure toast when the result is null. A success value of 1 opens
 * NewFeedBackActivity, a value of 0 calls checkLogin, and any other value toasts the server's
 * result text.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class FeedBackHandler3 extends Handler
{
  final SubmitFeedBackActivity activity;

  FeedBackHandler3(SubmitFeedBackActivity paramSubmitFeedBackActivity)
  {
    this.activity = paramSubmitFeedBackActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
    {
      // The loading layout is hidden first, so it disappears whatever the outcome.
      this.activity.loadingLayout.setVisibility(8);
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      try
      {
        // A JSON read error, such as a missing success or result key, is caught and only printed,
        // so no toast is shown for it.
        if (localJSONObject == null)
        {
          Toast.makeText(this.activity.activity, "加载失败，请检查网络", 1).show();
        }
        else if ((localJSONObject != null) && (localJSONObject.getInt("success") == 1))
        {
          Toast.makeText(this.activity.activity, "提交成功！", 1).show();
          Intent localIntent = new Intent(this.activity, NewFeedBackActivity.class);
          this.activity.startActivity(localIntent);
        }
        else if ((localJSONObject != null) && (localJSONObject.getInt("success") == 0))
        {
          this.activity.activity.checkLogin();
        }
        else
        {
          Toast.makeText(this.activity.activity, localJSONObject.getString("result"), 1).show();
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      break;
    }
    default:
      break;
    }
  }
}
