/*
 * A click listener that keeps a reference to the list but ignores every click it receives.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class NoOpClickListener
  implements View.OnClickListener
{
  final SearchBookView_BookStore_BookList bookList;

  NoOpClickListener(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void onClick(View paramView)
  {
  }
}
