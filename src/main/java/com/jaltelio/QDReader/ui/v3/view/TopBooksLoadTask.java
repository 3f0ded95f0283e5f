/*
 * Fetches the ranking list with TopId 27 and hands it to FindView's handler. The parsed JSON is
 * stored in dataJson and sent as a message with what 1, while a null response sends an empty
 * message 2.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaltelio.QDReader.net.NetworkUtil;

final class TopBooksLoadTask
  implements Runnable
{
  final FindView findView;

  TopBooksLoadTask(FindView findView)
  {
    this.findView = findView;
  }

  @Override
  public final void run()
  {
    try
    {
      String response = NetworkUtil.httpGet(this.findView.activity, "http://api.bookstore.example/BookStoreAPI/GetTopBooks.ashx?TopId=" + 27);
      if (response != null)
      {
        this.findView.dataJson = new JSONObject(response);
        Message message = new Message();
        message.what = 1;
        message.obj = this.findView.dataJson;
        this.findView.handler.sendMessage(message);
        return;
      }
      this.findView.handler.sendEmptyMessage(2);
      return;
    }
    catch (JSONException e)
    {
      // On a JSON parse failure neither message is sent, and dataJson keeps its previous value.
      e.printStackTrace();
    }
  }
}
