package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;
import com.jaltelio.QDReader.util.HttpHelper;

import org.json.JSONObject;

final class ChannelRefreshListener implements OnRefreshListener {
	
	final ChannelView owner;
	
	ChannelRefreshListener(ChannelView view) {
		owner = view;
	}
	
	public void onPullRefresh() {
		
	}

	public void onLoadMore() {
		
	}

	public void onRefresh() {
		JSONObject jsonObject = owner.presenter.requestJson(HttpHelper.buildRequest("http://api.bookstore.example/BookStoreAPIV2/GetChannelList.ashx"), "UTF-8");
		Message msg = new Message();
		msg.what = 0;
		msg.obj = jsonObject;
		owner.handler.sendMessage(msg);
	}

}
