/*
 * Touch listener for a BookStore_BookList that checks its touch target and returns false.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class BookListTouchListener
  implements View.OnTouchListener
{
  final BookStore_BookList list;

  BookListTouchListener(BookStore_BookList paramBookStore_BookList)
  {
    this.list = paramBookStore_BookList;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (BookStore_BookList.getTouchTarget(this.list) != null)
      BookStore_BookList.getTouchTarget(this.list);
    // Returning false leaves the event unconsumed, so the touched view's own handling still runs.
    return false;
  }
}
