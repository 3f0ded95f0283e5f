package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jaltelio.QDReader.ui.v3.NewChannelActivity;

import org.json.JSONObject;

final class GridItemClickListener implements OnItemClickListener {

	final RecommendView owner;

	GridItemClickListener(RecommendView view) {
		owner = view;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		try {
			JSONObject jsonObject = owner.categoryList.optJSONObject(position);
			Intent intent = new Intent(owner.activity,
					NewChannelActivity.class);
			intent.putExtra("channelId", Integer.valueOf(jsonObject
					.optString("Value")));
			intent.putExtra("channelName", jsonObject.optString("Key"));
			owner.activity.startActivity(intent);
			owner.activity.trackCmfu(
					"RecommendViewCategory", "",
					String.valueOf(position),jsonObject.optString("Value"), "",
					owner.activity.application.cmfuPageId);
		} catch (Exception e) {
		}
	}
}
