/*
 * Handles a tap on a recommended book: the tapped view's tag gives an index into the owner's
 * orderOneBooks, a positive isVip opens the book detail, and a tracking event is sent when the
 * selected book has a code.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.util.Log;
import android.view.View;

import com.jaltelio.QDReader.model.BookUpdate;

final class BookClickListener implements View.OnClickListener {

	BookClickListener(RecommendView recommendview) {
		owner = recommendview;
	}

	@Override
	public final void onClick(View view) {
		int index = 0;
		int bookvip = 0;
		// A missing or non-numeric tag, or an index out of range, is printed and leaves index and
		// bookvip at 0, so no detail opens.
		try {
			index = Integer.valueOf(view.getTag().toString());
			BookUpdate bookItem = (BookUpdate) owner.orderOneBooks.get(index);
			bookvip = bookItem.isVip;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bookvip > 0) {
			owner.openBookDetail(bookvip);
		}
		String code2 = owner.selectedBook.code;
		if (code2 != null) {
			// Tracking uses a one-based position, so tag "2" is reported as "3".
			index++;
			owner.activity.trackCmfu("BookStoreSiteType", code2, new StringBuilder().append(index).toString(),
					"GetBook", new StringBuilder().append(bookvip).toString(), "" + owner.activity.application.siteId);
			Log.e("groupName", new StringBuilder().append(code2).toString());
		}
	}

	final RecommendView owner;
}
