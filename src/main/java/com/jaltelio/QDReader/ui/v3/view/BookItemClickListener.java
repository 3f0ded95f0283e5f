/*
 * Opens the detail page for a tapped recommended book, using the tapped position as an index into
 * the owner's recommendation array, and reports every click to tracking.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.json.JSONObject;

/**
 * 单击图书事件
 * 
 */
final class BookItemClickListener implements OnItemClickListener {
	/**
	 * 外部引用
	 */
	final RecommendView owner;

	BookItemClickListener(RecommendView owner2) {
		this.owner = owner2;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// Stays 0 if the entry or its BookId is missing, which skips the detail page but still
		// sends the tracking call with id "0".
		int bookId = 0;
		try {
			JSONObject jsonObject = owner.recommendArray.getJSONObject(i);
			bookId = jsonObject.getInt("BookId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bookId > 0) {
			owner.openBookDetail(bookId);
		}
		// 书籍点击行为
		owner.activity.trackCmfu("BookStoreSiteType", "", i+"",
				"GetBook", bookId+"", owner.activity.application.pageName);
	}
}
