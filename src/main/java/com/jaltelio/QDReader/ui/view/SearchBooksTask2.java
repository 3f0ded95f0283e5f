/*
 * Requests the given address and posts the JSON reply to the list's handler with what 1, so
 * SearchResultHandler treats it as search results.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class SearchBooksTask2
  implements Runnable
{
  final SearchBookView_BookStore_BookList bookList;
  /**
   * Passed straight to requestJson, so it must be a complete request address, not a bare search
   * term.
   */
  private final String keyword;
  private final boolean loadMore;

  SearchBooksTask2(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList, String paramString, boolean paramBoolean)
  {
    bookList = paramSearchBookView_BookStore_BookList;
    keyword = paramString;
    loadMore = paramBoolean;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = bookList.httpHelper.requestJson(keyword, "UTF-8");
    String str = "大搜索数据===" + localJSONObject;
    Message localMessage = new Message();
    localMessage.what = 1;
    // An arg1 of 1 makes the handler append to the existing results. An arg1 of 0 makes it start a
    // new list.
    localMessage.arg1 = loadMore ? 1 : 0;
    localMessage.obj = localJSONObject;
    bookList.handler.sendMessage(localMessage);
  }
}
