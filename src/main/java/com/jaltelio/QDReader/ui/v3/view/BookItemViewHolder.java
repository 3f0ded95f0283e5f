package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;
import android.widget.TextView;

final class BookItemViewHolder {
	public TextView authorView;
	public ImageView coverView;
	public TextView detailView;
	public TextView titleView;
	final BookAdapter adapter;

	private BookItemViewHolder(BookAdapter adapter) {
		this.adapter = adapter;
	}

	BookItemViewHolder(BookAdapter adapter, byte b) {
		this(adapter);
	}
}
