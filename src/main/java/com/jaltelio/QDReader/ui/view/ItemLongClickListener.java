/*
 * Handles a long press on a book list row: the row's tag gives an index into the shelf's books,
 * and that book's actions are shown.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;

final class ItemLongClickListener implements View.OnLongClickListener {
	final BookListAdapter adapter;
	
	ItemLongClickListener(BookListAdapter listAdapter) {
		adapter = listAdapter;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The tag must hold an Integer position.
		int i = (Integer)v.getTag();
		BookRecord bookRecord = (BookRecord)adapter.bookShelf.books.get(i);
		adapter.bookShelf.config.showBookActions(bookRecord, true);
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
