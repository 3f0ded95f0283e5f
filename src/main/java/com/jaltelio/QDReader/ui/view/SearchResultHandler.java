/*
 * Receives the JSON replies posted by the search and recommendation tasks and turns them into list
 * state. Message what 1 carries search results: a fresh search (arg1 0) replaces resultArray and a
 * load-more appends to it. Filter and author-match data are also stored when present. Message what
 * 2 carries recommendations and always replaces resultArray. In both cases the first child of
 * contentLayout is hidden and the second is shown on success. A null reply or a parsing error
 * shows a load-failure toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchResultHandler extends Handler
{
  final SearchBookView_BookStore_BookList bookList;

  SearchResultHandler(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      // Child 0 is hidden before parsing, so it stays hidden even when loading fails.
      bookList.contentLayout.getChildAt(0).setVisibility(8);
      bookList.footerName.setText("点击加载更多");
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      try
      {
        if (localJSONObject == null)
        {
          Toast.makeText(bookList.activity, "加载失败，请检查网络", 1).show();
        }
        else
        {
          // getJSONObject throws when Data is absent, which lands in the catch and shows the
          // failure toast.
          JSONObject localJSONObject3 = localJSONObject.getJSONObject("Data");
          // arg1 == 0 means a fresh search, so earlier results are dropped
          if (paramMessage.arg1 == 0)
            bookList.resultArray = null;
          // For a load-more the existing entries are kept: 20 entries already shown plus 10 new
          // ones gives 30.
          if (bookList.resultArray == null)
            bookList.resultArray = new JSONArray();
          if ((localJSONObject3 != null) && (localJSONObject3.has("ListSearchBooks")))
          {
            JSONArray localJSONArray = localJSONObject3.getJSONArray("ListSearchBooks");
            for (int k = 0; k < localJSONArray.length(); k++)
            {
              JSONObject localJSONObject5 = localJSONArray.optJSONObject(k);
              bookList.resultArray.put(localJSONObject5);
            }
            String str2 = "ListSearchBooks==" + bookList.resultArray;
          }
          if ((localJSONObject3 != null) && (localJSONObject3.has("FilterInfo")))
          {
            // FilterInfo and MatchAld are only overwritten when present, so a reply without them
            // keeps the previous values.
            bookList.searchFilter = localJSONObject3.getJSONArray("FilterInfo");
            String str1 = "filterInfoJson==" + bookList.searchFilter;
          }
          if ((localJSONObject3 != null) && (localJSONObject3.has("MatchAld")))
            bookList.authorInfo = localJSONObject3.getJSONObject("MatchAld");
          bookList.contentLayout.getChildAt(1).setVisibility(0);
          SearchBookView_BookStore_BookList.handleSearchResult(bookList);
        }
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
        Toast.makeText(bookList.activity, "加载失败，请检查网络", 1).show();
      }
      break;
    case 2:
      bookList.contentLayout.getChildAt(0).setVisibility(8);
      if (bookList.footerName != null)
        bookList.footerName.setText("点击加载更多");
      JSONObject localJSONObject1 = (JSONObject)paramMessage.obj;
      try
      {
        // A non-zero Result code is handled like a missing reply. A missing Result key throws and
        // also ends in the toast.
        if ((localJSONObject1 == null) || (localJSONObject1.getInt("Result") != 0))
        {
          Toast.makeText(bookList.activity, "加载失败，请检查网络", 1).show();
        }
        else
        {
          // resultArray is cleared first, so a new array is always created and recommendations
          // never append.
          bookList.resultArray = null;
          if (bookList.resultArray == null)
            bookList.resultArray = new JSONArray();
          for (int i = 0; i < localJSONObject1.getJSONArray("Data").length(); i++)
          {
            JSONObject localJSONObject4 = localJSONObject1.getJSONArray("Data").getJSONObject(i);
            bookList.resultArray.put(localJSONObject4);
          }
          bookList.contentLayout.getChildAt(1).setVisibility(0);
          // After filling, the list is refreshed through showNoResult rather than
          // handleSearchResult.
          SearchBookView_BookStore_BookList.showNoResult(bookList);
        }
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
        Toast.makeText(bookList.activity, "加载失败，请检查网络", 1).show();
      }
      break;
    default:
      break;
    }
  }
}
