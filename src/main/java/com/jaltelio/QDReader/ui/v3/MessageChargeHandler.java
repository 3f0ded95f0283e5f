/*
 * Applies server replies to the message-charge screen. Message 1 carries the goods list: it hides
 * the loading view, stores Data as goodsArray, shows Tips as HTML and draws the goods. Message 2
 * carries an order: it closes the progress dialog and starts payment with the Data string.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import org.json.JSONObject;

final class MessageChargeHandler extends Handler
{
  final MessageChargeActivity activity;

  MessageChargeHandler(MessageChargeActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
    {
      this.activity.loadingLayout.setVisibility(8);
      JSONObject result = (JSONObject)message.obj;
      try
      {
        // Success means Result is 0. A null reply, another code or a missing Result key all end in
        // the same long network-error toast.
        if ((result != null) && (result.getInt("Result") == 0))
        {
          this.activity.goodsArray = result.optJSONArray("Data");
          this.activity.tipView.setText(Html.fromHtml(result.optString("Tips")));
          MessageChargeActivity.showGoods(this.activity);
        }
        else
        {
          Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
      }
      break;
    }
    case 2:
    {
      if (this.activity.progressDialog != null)
        this.activity.progressDialog.dismiss();
      JSONObject result = (JSONObject)message.obj;
      try
      {
        if ((result != null) && (result.getInt("Result") == 0))
        {
          this.activity.tradeParam = result.optString("Data");
          this.activity.startPay(this.activity.tradeParam);
        }
        else
        {
          Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
      }
      break;
    }
    default:
      break;
    }
  }
}
