package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

final class RightTagClickListener implements OnClickListener {
	
	final ChannelListAdapter owner;
	
	RightTagClickListener(ChannelListAdapter adapter) {
		owner = adapter;
	}
	
	public void onClick(View view) {
		JSONObject channelJson = (JSONObject)view.getTag();
		ChannelListAdapter.getChannelView(owner).openCategory(channelJson);
	}

}
