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
	public final void onFooterRefresh() {
	}

	@Override
	public final void loadStackData() {
		owner.stackUrl = (new StringBuilder("http://api.bookstore.example/BookStoreAPIV2/GetStackData.ashx?sid="))
				.append(owner.activity.application.sid).toString();
		String str = com.jaltelio.QDReader.net.NetHelper.fetch(owner.activity, com.jaltelio.QDReader.encoding.Encoder.encode(owner.stackUrl));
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
	public final void onHeaderRefresh() {
	}
}
