/*
 * Keeps the title, author, detail and cover views of one book row together with the RecommendView
 * passed to its constructor.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;
import android.widget.TextView;

final class BookItemViewHolder {
	public TextView authorView;
	public ImageView coverView;
	public TextView detailView;
	public TextView titleView;
	final RecommendView adapter;

	BookItemViewHolder(RecommendView adapter) {
		this.adapter = adapter;
	}

	BookItemViewHolder(RecommendView adapter, byte b) {
		this(adapter);
	}
}
