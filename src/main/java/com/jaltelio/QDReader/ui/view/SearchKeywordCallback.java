/*
 * Turns a keyword chosen in the bookstore completion list into a search by starting
 * SearchMainActivity with the keyword under the extra key YingXiangKeyWord, using the activity
 * reached through access$000.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;

import com.jaltelio.QDReader.ui.v3.SearchMainActivity;

final class SearchKeywordCallback implements KeywordCallback {
	
	final BookstoreCompleteAdapter host;
	
	SearchKeywordCallback(BookstoreCompleteAdapter bca){
		super();
		this.host = bca;
	}
	
	@Override
	public void onKeyword(String s) {
		Intent intent = new Intent(BookstoreCompleteAdapter.access$000(host).activity, SearchMainActivity.class);
		intent.putExtra("YingXiangKeyWord", s);
		BookstoreCompleteAdapter.access$000(host).activity.startActivity(intent);
	}
}
