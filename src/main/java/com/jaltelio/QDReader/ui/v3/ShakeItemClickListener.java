/*
 * Handles taps on the shake result list. It looks up the tapped entry in shakeResultArray, opens
 * that book's detail when its BookId is positive, and always reports the tap through trackCmfu.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class ShakeItemClickListener implements AdapterView.OnItemClickListener {
	final ShakeActivity activity;

	ShakeItemClickListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView list, View view, int pos, long id) {
		int bookId = 0;
		// A null array, or a position with no object, makes the lookup or the call on book throw.
		// The catch leaves bookId at 0, so nothing opens but the tap is still tracked with id 0.
		try {
			JSONObject book = activity.shakeResultArray.optJSONObject(pos);
			bookId = book.optInt("BookId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bookId > 0) {
			activity.openBookDetail(bookId);
		}
		activity.trackCmfu("Shake", "", String.valueOf(pos), "GetBook", String.valueOf(bookId),
				activity.application.cmfuPageId);
	}
}
