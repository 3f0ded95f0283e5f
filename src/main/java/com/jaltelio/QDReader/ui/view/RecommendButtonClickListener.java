/*
 * Handles the add and open buttons of the recommendation popup. The view's tag picks an entry of
 * host.allBooks, and that entry's isVip value j is passed as the book id to the current user's
 * shelf lookup and then to adding or opening the book.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader_C1000616.R;

final class RecommendButtonClickListener implements android.view.View.OnClickListener {

	final RecommendView host;
	
	RecommendButtonClickListener(RecommendView rv){
		super();
		this.host = rv;
	}
	
	@Override
	public void onClick(View view) {
		int i = Integer.valueOf(view.getTag().toString()).intValue();
		String s = ((BookUpdate)host.allBooks.get(i)).chapterTitle;
		int j = ((BookUpdate)host.allBooks.get(i)).isVip;
		String s1 = ((BookUpdate)host.allBooks.get(i)).updateTime;
		BookRecord bookrecord = host.activity.getDataStore().getBookByBookIdAndUser(j, host.activity.application.getQdUserId());
		if(view.getId() == R.id.add_book)
		{
			host.dismissPopup();
			// A record whose categoryId is -100 is treated as not on the shelf, so the book is
			// added.
			if(bookrecord != null && bookrecord.categoryId != -100){
				host.activity.toastHelper.showToast(host.activity, "\u672C\u4E66\u5DF2\u5B58\u5728", 0);
			} else{
				host.activity.addBookToShelf(j, s1, true, "RecommendView");
			}
		} else if(view.getId() == R.id.open_to_read && j > 0){
			host.activity.openBook(j, "RecommendView");
			host.dismissPopup();
		}
	}
}
