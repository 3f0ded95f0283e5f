/*
 * Touch listener for a BookStore_UserCenter_BookList that checks for its presenter and returns
 * false.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class UserCenterBookListTouchListener
  implements View.OnTouchListener
{
  final BookStore_UserCenter_BookList list;

  UserCenterBookListTouchListener(BookStore_UserCenter_BookList paramBookStore_UserCenter_BookList)
  {
    this.list = paramBookStore_UserCenter_BookList;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (BookStore_UserCenter_BookList.getPresenter(this.list) != null)
      BookStore_UserCenter_BookList.getPresenter(this.list);
    // Returning false leaves the event unconsumed, so the touched view's own scrolling and click
    // handling still receive it.
    return false;
  }
}
