/*
 * Handles taps on the find view's gallery by reading the tapped entry's BookId from the shared
 * imageData array and opening that book when the id is positive. Each tap is recorded through
 * trackCmfu with the position and id, including entries that could not be read, which report id 0.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

final class FindViewGalleryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FindView findView;

  FindViewGalleryItemClickListener(FindView findView)
  {
    this.findView = findView;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int bookId;
    try
    {
      bookId = this.findView.imageData.getJSONObject(position).getInt("BookId");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      bookId = 0;
    }
    if (bookId > 0)
      this.findView.openBook(bookId);
    this.findView.activity.trackCmfu("FindViewGallery", "", String.valueOf(position), "GetBook", String.valueOf(bookId), this.findView.activity.clickListener.pageName);
  }
}
