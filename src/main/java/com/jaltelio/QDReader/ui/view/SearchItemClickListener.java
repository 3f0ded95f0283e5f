/*
 * Opens the book behind a tapped search-result row and records the tap through trackCmfu.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchBookView_BookStore_BookList bookList;

  SearchItemClickListener(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i;
    try
    {
      // List positions include header views, so the header count is subtracted to index
      // resultArray: with one header, position 3 reads entry 2. A missing entry or BookId falls
      // back to 0.
      i = bookList.resultArray.getJSONObject(paramInt - bookList.listView.getHeaderViewsCount()).getInt("BookId");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      i = 0;
    }
    if (i > 0)
      bookList.openBook(i);
    // Tracking runs even when no book was opened, and then sends book id 0.
    bookList.activity.trackCmfu("GoSearch", "", paramInt + "", "GetBook", i + "", bookList.activity.application.traceId);
  }
}
