/*
 * Handles a tap on a shelf cell in three cases, checked in order: a book in category -100 with no
 * stored record for the current user opens its info page; in move mode the tap toggles the book in
 * the shared selection; otherwise the book opens for reading.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class ThumbItemClickListener implements View.OnClickListener {
	
	final BookThumbItemView thumbView;
	
	ThumbItemClickListener(BookThumbItemView thumbView) {
		this.thumbView = thumbView;
	}

	@Override
	public final void onClick(View v) {
		if (thumbView.book.categoryId == -100 && thumbView.activity.getDataStore().getBookByBookIdAndUser(thumbView.book.qdBookId, thumbView.activity.application.getQdUserId()) == null) {
			thumbView.selectionState.openBookInfo(thumbView.book);
		}
		else if (thumbView.selectionState.isMoveMode()) {
			if (thumbView.selectionState.selectedBooks.contains(thumbView.book)) {
				thumbView.selectionState.selectedBooks.remove(thumbView.book);
			}
			else {
				thumbView.selectionState.selectedBooks.add(thumbView.book);
			}
			// Redraws all pages so bindBook updates each mask and select icon for the new
			// selection.
			thumbView.selectionState.refreshAllPages();
		}
		else {
			BookShelfHelper.openBook(thumbView.activity, thumbView.book, false);
		}
	}
}
