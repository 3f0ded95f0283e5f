package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class FeedBackItemClickListener implements AdapterView.OnItemClickListener {
	final NewFeedBackActivity activity;

	FeedBackItemClickListener(NewFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.activity.feedbackList == null || position >= this.activity.feedbackList.size()) {
			return;
		}
		JSONObject post = (JSONObject) this.activity.feedbackList.get(position);
		Intent intent = new Intent(this.activity, FeedBackForumActivity.class);
		intent.putExtra("rid", post.optString("ReviewId"));
		this.activity.startActivity(intent);
	}
}
