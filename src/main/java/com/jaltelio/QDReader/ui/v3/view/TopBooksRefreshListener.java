/*
 * Refresh callback for the RefreshListView that repeats the TopId 27 ranking fetch, first passing
 * the request URL through DbFileCopier.resolveUrl. As in TopBooksLoadTask, the parsed JSON
 * replaces dataJson and goes to the handler with what 1, a null response sends message 2, and a
 * parse failure sends neither.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaltelio.QDReader.util.DbFileCopier;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class TopBooksRefreshListener
  implements OnRefreshListener
{
  final FindView findView;

  TopBooksRefreshListener(FindView findView)
  {
    this.findView = findView;
  }

  @Override
  public final void onRefresh()
  {
    try
    {
      String url = DbFileCopier.resolveUrl("http://api.bookstore.example/BookStoreAPI/GetTopBooks.ashx?TopId=" + 27);
      String response = NetworkUtil.httpGet(this.findView.activity, url);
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
      e.printStackTrace();
    }
  }

  /**
   * The start and end callbacks do nothing.
   */
  @Override
  public final void onRefreshStart()
  {
  }

  @Override
  public final void onRefreshEnd()
  {
  }
}
