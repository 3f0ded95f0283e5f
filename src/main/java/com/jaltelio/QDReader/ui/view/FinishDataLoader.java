/*
 * Fetches the finished-books JSON for the view's siteId, with the URL passed through
 * DbFileCopier.resolveUrl first. The result goes to the view's handler in a Message whose what is
 * 1, which keeps it apart from other results sent with a different what.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.util.DbFileCopier;

import org.json.JSONObject;

final class FinishDataLoader
  implements Runnable
{
  final BookStoreCompleteView completeView;

  FinishDataLoader(BookStoreCompleteView paramBookStoreCompleteView)
  {
    this.completeView = paramBookStoreCompleteView;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = this.completeView.pageLoader.requestJson(DbFileCopier.resolveUrl("http://api.books.example/BookStoreAPI/GetFinishDataV3.ashx?siteId=" + this.completeView.siteId), "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    this.completeView.handler.sendMessage(localMessage);
  }
}
