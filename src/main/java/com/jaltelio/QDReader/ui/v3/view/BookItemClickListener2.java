/*
 * Handles a tap on a book row: it shifts the list position past the header views to get an index
 * into the owner's book array. It opens that book's detail page when a positive BookId is read,
 * then logs a GetBook tracking event.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class BookItemClickListener2 implements AdapterView.OnItemClickListener {
    final BookListPage owner;

    BookItemClickListener2(BookListPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView av, View v, int position, long id) {
        // Header rows give a negative index and return before any tracking.
        int i = position - owner.listView.getHeaderViewsCount();
        if (i < 0) {
            return;
        }
        int BookId = 0;
        try {
            JSONObject json = owner.bookArray.getJSONObject(i);
            BookId = json.getInt("BookId");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (BookId > 0) {
            owner.openBookDetail(BookId);
        }
        owner.bookListView.trackEvent(owner.pageName,
                owner.bookListTitle,
                String.valueOf(position),
                "GetBook",
                String.valueOf(BookId),
                owner.bookListView.dataJson.pageId);
    }
}
