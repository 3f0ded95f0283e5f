/*
 * Opens the detail page for a tapped row of a book list and records the tap. The list position is
 * shifted past the header views to index the outer view's book JSON array. The BookId is read from
 * that entry, and a positive id opens the detail view. Tracking runs for every tap that is not on
 * a header, even when no id could be read, and it uses the unshifted position.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

final class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final BookListView outer;

    BookListItemClickListener(final BookListView outer0) {
        this.outer = outer0;
    }

    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // position counts the list's header views, the book array does not
        int index = position - this.outer.listView.getHeaderViewsCount();
        // Taps on header views give a negative index and are ignored.
        if (index >= 0) {
            int bookId = 0;
            try {
                // A missing entry or BookId throws; the exception is caught and bookId stays 0, so
                // no detail page opens.
                bookId = this.outer.bookArray.getJSONObject(index).getInt("BookId");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bookId > 0) {
                this.outer.openBookDetail(bookId);
            }

            this.outer.activity.trackCmfu(this.outer.bookStoreTitle, this.outer.bookListTitle, String.valueOf(position), "GetBook", String.valueOf(bookId), this.outer.activity.application.channelName);
        }
    }
}
