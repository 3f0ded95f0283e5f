package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader_C1000616.R;

final class MenuClickListener implements View.OnClickListener {
	final BookListAdapter adapter;

	MenuClickListener(BookListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		BookRecord book = (BookRecord) view.getTag();
		BooksViewLayout layout = adapter.bookShelf.config;
		int id = view.getId();
		if (id == R.id.booksview_list_item_menu_download) {
			if (BookShelfAdapter.isDownloading(book.qdBookId)) {
				layout.stopDownload(book);
			} else {
				layout.hostActivity.bookShelfAdapter.downloadBook(book.qdBookId);
				layout.downloadUpdate(book);
			}
		} else if (id == R.id.booksview_list_item_menu_interaction) {
			layout.openInteraction(book);
		} else if (id == R.id.booksview_list_item_menu_delete) {
			layout.showDeleteDialog(book);
		} else if (id == R.id.booksview_list_item_menu_buy) {
			layout.buyBook(book);
		} else if (id == R.id.booksview_list_item_menu_more) {
			layout.showBookActions(book, false);
		} else if (id == R.id.booksview_list_item_add_shelf) {
			layout.fetchBookInfo(book);
		} else if (id == R.id.booksview_list_item_book_info) {
			layout.openBookInfo(book);
		}
		adapter.selectedPosition = -1;
		adapter.notifyDataSetChanged();
	}
}
