/*
 * Handles taps on a recommended book's menu buttons: the button's tag gives a row index into the
 * owner's orderOneBooks, from which the book id and name are read. The add button dismisses the
 * menu first, then adds the book to the shelf or shows a toast. The open button opens the book
 * only for a positive id.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

  final class RecommendItemClickListener
    implements View.OnClickListener
  {
    final RecommendView owner;
    
    RecommendItemClickListener(RecommendView owner)
    {
      this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
      // The tag's text must be a decimal integer, or this throws NumberFormatException.
      int position = Integer.valueOf(view.getTag().toString()).intValue();
      String chapterTitle = ((BookUpdate)this.owner.orderOneBooks.get(position)).chapterTitle;
      int bookId = ((BookUpdate)this.owner.orderOneBooks.get(position)).isVip;
      String bookName = ((BookUpdate)this.owner.orderOneBooks.get(position)).updateTime;
      BookRecord bookRecord = this.owner.activity.getDataStore().getBookByBookIdAndUser(bookId, this.owner.activity.qdApplication.getQdUserId());
      if (view.getId() == R.id.add_book)
      {
        this.owner.dismissMenu();
        // A stored record in category -100 is treated as not on the shelf, so the book is added
        // again.
        if ((bookRecord != null) && (bookRecord.categoryId != -100)) {
          this.owner.activity.toastHelper.showToast(this.owner.activity, "本书已存在", 0);
        } else {
          this.owner.activity.addBookToShelf(bookId, bookName, true, "RecommendView");
        }
      }
      else if ((view.getId() == R.id.open_to_read) && (bookId > 0))
      {
        this.owner.activity.openBook(bookId, "RecommendView");
        this.owner.dismissMenu();
      }
    }
  }
