/*
 * Pull-to-refresh listener for the recommend view. On refresh it rebuilds the stack data URL,
 * fetches it and posts the parsed JSON to the owner's handler as message 0. Message 3 is posted
 * when parsing fails. Refresh start and end are ignored.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

final class StackDataRefreshListener implements OnRefreshListener {
	final RecommendView owner;

	StackDataRefreshListener(RecommendView recommendview) {
		owner = recommendview;
	}

	@Override
	public final void onRefreshStart() {
	}

	@Override
	public final void onRefresh() {
		// The URL is rebuilt on every refresh, so a changed site type id is picked up.
		owner.stackUrl = (new StringBuilder("http://api.bookstore.example/BookStoreAPIV2/GetStackData.ashx?sid="))
				.append(owner.activity.application.siteTypeId).toString();
		// The fetch runs on whatever thread calls onRefresh, and the URL is passed through
		// DbFileCopier.encode first.
		String str = com.jaltelio.QDReader.net.NetworkUtil.httpGet(owner.activity, com.jaltelio.QDReader.util.DbFileCopier.encode(owner.stackUrl));
		try {
			JSONObject json = new JSONObject(str);
			Message result = new Message();
			result.what = 0; // code for success parser
			result.obj = json; // data

			owner.handler.sendMessage(result);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(3);// code for fail to parser
		}

	}

	@Override
	public final void onRefreshEnd() {
	}
}
