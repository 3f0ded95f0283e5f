/*
 * Handles taps on the shake record list. It takes the book id from the tapped BookDetail's
 * modifiedTime, opens that book's detail when the id is positive, and tracks the tap.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.BookDetail;

final class ShakeRecordItemClickListener implements AdapterView.OnItemClickListener {
	final ShakeActivity activity;

	ShakeRecordItemClickListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView list, View view, int pos, long id) {
		// The long modifiedTime is cast to int, the same value ShakeBookAdapter uses as the cover
		// key.
		int bookId = (int) ((BookDetail) activity.shakeResults.get(pos)).modifiedTime;
		if (bookId > 0) {
			activity.openBookDetail(bookId);
		}
		// Tracking runs even when no detail was opened, and it reports the id as computed.
		activity.trackCmfu("ShakeRecord", "", String.valueOf(pos), "GetBook", String.valueOf(bookId),
				activity.application.cmfuPageId);
	}
}
