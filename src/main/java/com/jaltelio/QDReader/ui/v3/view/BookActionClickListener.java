/*
 * Handles taps on the add-to-shelf and open-to-read buttons of a scan record item menu. It finds
 * the tapped book in the local reading records or in the fetched favor books, depending on the
 * view's load state, and then hands off to the owning activity.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader_C1000616.R;

final class BookActionClickListener implements OnClickListener {
	BookActionClickListener(ScanRecordView view) {
		this.scanView = view;
	}

	@Override
	public void onClick(View v) {
		// The button's tag holds the list position as text, so the tag must be set and must be
		// numeric.
		int pos = Integer.valueOf(v.getTag().toString());
		int bookId = 0;
		String bookName = null;
		// With loadState 1 the book comes from the BookRecord list, and with 0 from the JSON favor
		// array; any other state, or an empty source, leaves bookId at 0 and bookName null.
		if (scanView.loadState == 1 && scanView.records != null && scanView.records.size() > 0) {
			bookId = ((BookRecord) this.scanView.records.get(pos)).qdBookId;
			bookName = ((BookRecord) this.scanView.records.get(pos)).bookName;
		}
		else if (scanView.loadState == 0 && scanView.favorBooks != null && scanView.favorBooks.length() > 0) {
			bookId = this.scanView.favorBooks.optJSONObject(pos).optInt("BookId");
			bookName = this.scanView.favorBooks.optJSONObject(pos).optString("BookName");
		}
		
		//--加入书架
		if (v.getId() == R.id.add_book) {
			this.scanView.dismissItemMenu();
			
			//--判断书架是否存在，存在给出提示
			BookRecord record = scanView.activity.getDataStore().getBookByBookIdAndUser(bookId, scanView.activity.userInfo.getQdUserId());
			// A stored record whose categoryId is -100 counts as not on the shelf, so the book is
			// added again.
			if (record != null && record.categoryId != -100)
				scanView.activity.toaster.show(this.scanView.activity, "本书已存在", Toast.LENGTH_SHORT);
			else
				this.scanView.activity.addBookToShelf(bookId, bookName, true, "ScanRecord");
		}
		//--打开阅读界面
		else if (v.getId() == R.id.open_to_read) {
			// If no book was found the tap is ignored and the menu stays open.
			if (bookId > 0) {
				this.scanView.activity.openBook(bookId, "ScanRecord");
				this.scanView.dismissItemMenu();
			}
		}
	}
	
	private ScanRecordView scanView;
}
