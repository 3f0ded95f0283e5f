package com.jaltelio.QDReader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

final class FeedBackAdapter extends BaseAdapter {
	final NewFeedBackActivity activity;
	private final LayoutInflater inflater;

	FeedBackAdapter(NewFeedBackActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		return this.activity.feedbackList == null ? 0 : this.activity.feedbackList.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.feedbackList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		JSONObject post = (JSONObject) this.activity.feedbackList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(post.optString("Title"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText(post.optString("PostTime") + "  回复(" + post.optInt("ReplyCount") + ")");
		return convertView;
	}
}
