package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class FooterClickListener
  implements View.OnClickListener
{
  final SearchBookView_BookStore_BookList bookList;

  FooterClickListener(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void onClick(View paramView)
  {
    bookList.footerName.setText("加载中...");
    bookList.pageIndex++;
    bookList.search(bookList.keywordText, true);
  }
}
