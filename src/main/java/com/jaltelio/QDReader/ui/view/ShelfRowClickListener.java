package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;

final class ShelfRowClickListener implements View.OnClickListener {
	final BookListAdapter adapter;

	ShelfRowClickListener(BookListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		BooksView shelf = adapter.bookShelf;
		BookRecord book = (BookRecord) shelf.books.get((Integer) view.getTag());
		if (book.categoryId == -100 && shelf.activity.getDataStore().getBookByBookIdAndUser(book.qdBookId, shelf.activity.application.getQdUserId()) == null) {
			shelf.config.openBookInfo(book);
		} else if (shelf.config.isMoveMode()) {
			if (shelf.config.selectedBooks.contains(book)) {
				shelf.config.selectedBooks.remove(book);
			} else {
				shelf.config.selectedBooks.add(book);
			}
			shelf.config.refreshAllPages();
		} else {
			BookShelfHelper.openBook(shelf.activity, book, false);
		}
	}
}
