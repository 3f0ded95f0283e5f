/*
 * Reads the clicked view's tag as a row index and hands it, with the view, to the list's showMenu.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class ItemPositionClickListener
  implements View.OnClickListener
{
  final SearchBookView_BookStore_BookList bookList;

  ItemPositionClickListener(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must parse as an int.
    int i = Integer.valueOf(paramView.getTag().toString()).intValue();
    bookList.showMenu(paramView, i);
  }
}
