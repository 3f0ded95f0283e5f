/*
 * Fetches the recommended book list as JSON and posts it to the list's handler with what 2.
 * SearchResultHandler then replaces the current results with it, and a null reply is shown as a
 * load failure.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class RecommendBooksTask
  implements Runnable
{
  final SearchBookView_BookStore_BookList bookList;

  RecommendBooksTask(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = bookList.httpHelper.requestJson("http://api.reader.example/BookStoreAPI/GetRecommend.ashx?t=" + "0", "UTF-8");
    Message localMessage = new Message();
    localMessage.what = 2;
    localMessage.obj = localJSONObject;
    bookList.handler.sendMessage(localMessage);
  }
}
