/*
 * Acts as the pull-to-refresh callback for BookStoreCompleteView. onRefresh fetches finish data
 * for the view's siteId with a blocking HTTP get. It sends the parsed JSON to the view's handler
 * as message 1, or message 2 when the body is not valid JSON; the start and end callbacks do
 * nothing.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;
import com.jaltelio.QDReader.util.DbFileCopier;

import org.json.JSONException;
import org.json.JSONObject;

final class RefreshListener implements OnRefreshListener {
	final BookStoreCompleteView completeView;
    @Override
    public final void onRefresh()
    {
      // The URL is rebuilt on every refresh, so a changed siteId is picked up; the request sends
      // it encoded through DbFileCopier.encode.
      completeView.finishUrl = ("http://api.bookstore.example/BookStoreAPI/GetFinishDataV3.ashx?siteId=" + completeView.siteId);
      String str = NetworkUtil.httpGet(completeView.activity, DbFileCopier.encode(completeView.finishUrl));
      JSONObject localJSONObject;
      try
      {
        localJSONObject = new JSONObject(str);
        // The message is queued on the view's handler and processed on that handler's thread, not
        // in this call.
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.obj = localJSONObject;
        completeView.handler.sendMessage(localMessage);
        return;
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        completeView.handler.sendEmptyMessage(2);
      }
    };
    
    @Override
    public final void onRefreshStart() {}
    
    @Override
    public final void onRefreshEnd() {}
    
    RefreshListener(BookStoreCompleteView completeView)
    {
      this.completeView = completeView;
    }
}
