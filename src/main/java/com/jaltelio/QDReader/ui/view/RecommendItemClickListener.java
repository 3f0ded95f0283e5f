/*
 * On a tap on a recommended book, reads the row position from the view's tag, looks up the
 * BookUpdate in owner.allBooks and opens the id held in its isVip field when it is positive. When
 * latestChapterName is non-null it logs a tracking event with that name, the one-based position
 * and the id; for example, tag "0" is logged as "1".
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.model.BookUpdate;

final class RecommendItemClickListener implements View.OnClickListener {
	final RecommendView owner;

	RecommendItemClickListener(RecommendView recommendview) {
		owner = recommendview;
	}

	public final void onClick(View view) {
		int bookId = 0;
		BookUpdate bookUpdate = null;
		int position = 0;
		try {
			position = Integer.valueOf(view.getTag().toString());
			bookUpdate = (BookUpdate) owner.allBooks.get(position);
			bookId = bookUpdate.isVip;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bookId > 0) {
			owner.openBook(bookId);
		}

		if (bookUpdate.latestChapterName != null) {
			owner.activity.trackCmfu("GetRecommendList",
					bookUpdate.latestChapterName,
					new StringBuilder(String.valueOf(++position)).toString(),
					"GetBook",
					new StringBuilder(String.valueOf(bookId)).toString(),
					owner.activity.application.trackingId);
		}

	}
}
