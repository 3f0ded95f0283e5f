/*
 * Handles the two buttons on a search-result row. The clicked view's tag holds the row index into
 * the list's resultArray, and the author, book id and name are read from that entry. The add
 * button closes the search, then either shows an already-exists toast or adds the book to the
 * shelf. The read button opens the book and closes the search.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

final class BookActionClickListener
  implements View.OnClickListener
{
  final SearchBookView_BookStore_BookList bookList;

  BookActionClickListener(SearchBookView_BookStore_BookList paramSearchBookView_BookStore_BookList)
  {
    bookList = paramSearchBookView_BookStore_BookList;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be the row index as a decimal string; a null tag or a non-numeric one throws
    // here.
    int i = Integer.valueOf(paramView.getTag().toString()).intValue();
    String str2 = bookList.resultArray.optJSONObject(i).optString("AuthorName");
    int j = bookList.resultArray.optJSONObject(i).optInt("BookId");
    String str1 = bookList.resultArray.optJSONObject(i).optString("BookName");
    BookRecord localBookRecord = bookList.activity.getDataStore().getBookByBookIdAndUser(j, bookList.activity.application.getQdUserId());
    if (paramView.getId() == R.id.add_book)
    {
      bookList.dismissSearch();
      // A stored record whose bookId is -100 counts as absent, so the book is added again.
      if ((localBookRecord != null) && (localBookRecord.bookId != -100))
      {
        bookList.activity.toastHelper.showToast(bookList.activity, "本书已存在", 0);
        return;
      }
      bookList.activity.addBookToShelf(j, str1, true, "SearchViewOpenBook");
      return;
    }
    // The read button does nothing when the entry has no positive BookId.
    if ((paramView.getId() == R.id.open_to_read) && (j > 0))
    {
      bookList.activity.openBook(j, "SearchViewOpenBook");
      bookList.dismissSearch();
    }
  }
}
