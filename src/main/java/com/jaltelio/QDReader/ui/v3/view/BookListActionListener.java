/*
 * Handles taps on the add and open views of a book row in a book list page. The tapped view's tag
 * holds the row index into the page's book JSON array. The book id and name are read from that
 * entry, and the book is looked up in the data store for the current user. Adding refreshes the
 * page, then either reports that the book already exists or adds it to the shelf and tracks it.
 * Opening needs a positive id.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

final class BookListActionListener implements View.OnClickListener {
    final BookListPage outer;

    BookListActionListener(final BookListPage outer0) {
        this.outer = outer0;
    }

    public final void onClick(View view) {
        // The row position is stored as an integer tag and parsed back here from its string form.
        int index = Integer.valueOf(view.getTag().toString()).intValue();
        this.outer.bookArray.optJSONObject(index).optString("AuthorName");
        int bookId = this.outer.bookArray.optJSONObject(index).optInt("BookId");
        String bookName = this.outer.bookArray.optJSONObject(index).optString("BookName");
        BookRecord record = this.outer.activity.getDataStore().getBookByBookIdAndUser(bookId, this.outer.activity.application.getUserId());
        if(view.getId() == R.id.add_book) {
            this.outer.refresh();
            // A record whose categoryId is -100 counts as not on the shelf, so that book is added
            // again instead of being reported as existing.
            if(record != null && record.categoryId != -100) {
                this.outer.activity.toastHelper.show(this.outer.activity, "本书已存在", 0);
            }
            else {
                this.outer.activity.addBookToShelf(bookId, bookName, true, this.outer.bookStoreTitle);
                this.outer.activity.trackCmfu("AddBookFromList", "", index + "", "", "" + bookId, this.outer.activity.application.channelName);
            }
        }
        else if(view.getId() == R.id.open_to_read) {
            // optInt gives 0 when BookId is missing, so such a row opens nothing and sends no
            // tracking event.
            if(bookId > 0) {
                this.outer.activity.openBook(bookId, this.outer.bookStoreTitle);
                this.outer.refresh();
                this.outer.activity.trackCmfu("OpenBookFromList", "", index + "", "GoToChapter", String.valueOf(bookId), this.outer.activity.application.channelName);
            }
        }
    }
}
