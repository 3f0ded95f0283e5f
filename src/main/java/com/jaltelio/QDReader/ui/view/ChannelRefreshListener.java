/*
 * On pull-to-refresh, fetches the channel list as UTF-8 JSON through the owner's presenter and
 * posts it as message 0 to the owner's handler; the start and end callbacks do nothing.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;
import com.jaltelio.QDReader.util.DbFileCopier;

import org.json.JSONObject;

final class ChannelRefreshListener implements OnRefreshListener {
	
	final ChannelView owner;
	
	ChannelRefreshListener(ChannelView view) {
		owner = view;
	}
	
	public void onRefreshStart() {
		
	}

	public void onRefreshEnd() {
		
	}

	public void onRefresh() {
		// requestJson returns its result directly, so the calling thread waits for it; a null
		// result is still posted.
		JSONObject jsonObject = owner.presenter.requestJson(DbFileCopier.resolveUrl("http://api.bookstore.example/BookStoreAPIV2/GetChannelList.ashx"), "UTF-8");
		Message msg = new Message();
		msg.what = 0;
		msg.obj = jsonObject;
		owner.handler.sendMessage(msg);
	}

}
