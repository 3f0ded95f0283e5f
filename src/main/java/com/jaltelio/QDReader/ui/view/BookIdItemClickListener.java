/*
 * Opens the book behind a tapped row of the user center's list and records the tap with the
 * activity's tracking call.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class BookIdItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final UserCenterView host;
	
	BookIdItemClickListener(UserCenterView ucv){
		super();
		this.host = ucv;
	}
	
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		int bookId = 0;
		try {
			JSONObject jsonobject = host.jsonArray.getJSONObject(i);
			bookId = jsonobject.getInt("BookId");
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		// A bad row or missing BookId leaves bookId at 0, so nothing opens, but the event is still
		// tracked with "0".
		if(bookId > 0)
			host.openBook(bookId);
		host.activity.trackCmfu("GetUserRecommend", "", "", "GetBook", String.valueOf(bookId), host.activity.channelView.pageCode);
	}
}
