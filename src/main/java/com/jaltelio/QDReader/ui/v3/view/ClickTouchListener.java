/*
 * Touch listener for BookListView that looks up the owner's item popup on each touch and returns
 * false, so the touch still gets normal handling.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;

final class ClickTouchListener
  implements View.OnTouchListener
{
  final BookListView owner;

  ClickTouchListener(BookListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (BookListView.getItemPopup(this.owner) != null)
      BookListView.getItemPopup(this.owner);
    return false;
  }
}
