/*
 * Handles the add-to-shelf and open-to-read buttons of a book list entry. The clicked view's tag
 * gives the entry's position, which indexes the list view's book JSON array, and the book is
 * looked up in the local data store for the current user before either action runs. Both actions
 * send a tracking event carrying the position and the book id.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

final class BookItemClickListener3 implements View.OnClickListener {
	final BookListView listView;

	BookItemClickListener3(BookListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		// The tag must hold a decimal integer string, for example "3" selects the fourth book in
		// bookArray.
		int pos = Integer.valueOf(view.getTag().toString()).intValue();

		JSONObject book = listView.bookArray.optJSONObject(pos);

		String authorName = book.optString("AuthorName");

		int bookId = book.optInt("BookId");
		String bookName = book.optString("BookName");
		BookRecord record = this.listView.activity.getDataStore()
				.getBookByBookIdAndUser(bookId,
						this.listView.activity.userInfo.getQdUserId());

		if (view.getId() == R.id.add_book) {
			listView.dismissMenu();
			// A stored record whose categoryId is -100 is handled the same as no record, so the
			// book is added again instead of showing the toast.
			if ((record != null) && (record.categoryId != -100)) {
				this.listView.activity.toaster.show(listView.activity,
						"本书已存在", Toast.LENGTH_SHORT);
			} else {
				this.listView.activity.addBookToShelf(bookId, bookName, true,
						this.listView.bookStoreTitle);
				this.listView.activity.trackCmfu("AddBookFromList", "",
						pos + "", "", bookId + "",
						this.listView.activity.userInfo.pageName);
			}
		} else if (view.getId() == R.id.open_to_read) {
			// A book id of zero or below, including the 0 that optInt gives when "BookId" is
			// missing, leaves the menu open and does nothing.
			if (bookId > 0) {
				listView.activity.openBook(bookId, listView.bookStoreTitle);
				listView.dismissMenu();
				this.listView.activity.trackCmfu("OpenBookFromList", "",
						pos + "", "GoToChapter", bookId + "",
						this.listView.activity.userInfo.pageName);
			}
		}
	}
}
