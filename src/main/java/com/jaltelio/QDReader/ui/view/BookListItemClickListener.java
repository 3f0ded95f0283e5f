/*
 * Opens the tapped book in the bookstore list and logs the tap. The clicked position minus the
 * header count indexes owner.dataArray, so header taps are ignored. If the entry lacks a readable
 * BookId, bookId stays 0 and nothing opens, but the tracking call still runs with the raw
 * position.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class BookListItemClickListener implements AdapterView.OnItemClickListener {
	final BookStore_BookList owner;

	BookListItemClickListener(BookStore_BookList bookstore_booklist) {
		owner = bookstore_booklist;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		int index = i - owner.listView.getHeaderViewsCount();
		if (index >= 0) {
			int bookId = 0;
			try {
				bookId = owner.dataArray.getJSONObject(index).getInt("BookId");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bookId > 0) {
				owner.openBook(bookId);
			}
			owner.activity.trackCmfu(owner.pageName, owner.blockId,
					String.valueOf(i), "GetBook", String.valueOf(bookId),
					owner.activity.application.trackingId);
		}
	}
}
