/*
 * Opens a book from the completed-books list when a row is tapped, then sends a tracking event.
 * This happens whether or not a book was opened.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.BookUpdate;

final class CompleteListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BookStoreCompleteView completeView;

  CompleteListItemClickListener(final BookStoreCompleteView bookstorecompleteview) {
    this.completeView = bookstorecompleteview;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i;
    try
    {
      // List position 2 maps to cache entry 0. Any failure, such as an out-of-range index, leaves
      // i at 0. The isVip value itself is what gets passed to openBook.
      i = ((BookUpdate)this.completeView.firstListCache.get(paramInt - 2)).isVip;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      i = 0;
    }
    // Only a positive value opens a book; 0 from a failed lookup skips it, but tracking still
    // runs.
    if (i > 0)
      this.completeView.openBook(i);
    this.completeView.activity.trackCmfu("GetCompleteList", String.valueOf(this.completeView.siteId), new StringBuilder(String.valueOf(paramInt)).toString(), "GetBook", new StringBuilder(String.valueOf(i)).toString(), this.completeView.activity.application.pageTag);
  }
}
