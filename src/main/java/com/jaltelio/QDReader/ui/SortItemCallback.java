package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.v3.ShowBookActivity;

import org.json.JSONObject;

final class SortItemCallback extends BaseAdapter {
	final DailyReadingActivity activity;

	SortItemCallback(DailyReadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.readings == null ? 0 : this.activity.readings.length();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.readings.optJSONObject(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject reading = this.activity.readings.optJSONObject(position);
		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView cover = new ImageView(this.activity);
		layout.addView(cover);
		TextView name = new TextView(this.activity);
		name.setText(reading.optString("BookName"));
		layout.addView(name);
		TextView description = new TextView(this.activity);
		description.setText(reading.optString("Description"));
		layout.addView(description);
		this.activity.imageLoader.loadCover(reading.optInt("BookId"), cover);
		layout.setOnClickListener(new PositionClickListener(this, position));
		return layout;
	}

	final void onItemClick(int position) {
		JSONObject reading = this.activity.readings.optJSONObject(position);
		if (reading == null) {
			return;
		}
		Intent intent = new Intent(this.activity, ShowBookActivity.class);
		intent.putExtra("QDBookId", reading.optInt("BookId"));
		this.activity.startActivity(intent);
	}
}
