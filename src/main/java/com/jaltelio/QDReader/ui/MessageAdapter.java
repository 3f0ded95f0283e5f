package com.jaltelio.QDReader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.model.UserBook;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MessageAdapter extends BaseAdapter {
	final MessageActivity activity;
	private final LayoutInflater inflater;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	MessageAdapter(MessageActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public final int getCount() {
		return this.activity.messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.messages.get(position);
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
		UserBook message = (UserBook) this.activity.messages.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(message.signature);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(this.dateFormat.format(new Date(message.joinTime)));
		return convertView;
	}
}
