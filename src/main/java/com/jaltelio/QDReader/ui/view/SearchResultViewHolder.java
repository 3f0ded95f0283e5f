package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SearchResultViewHolder {
	public ImageView addButton;
	public TextView authorView;
	public ImageView coverImage;
	public TextView extraView;
	public LinearLayout footerLayout;
	public ImageView discountImage;
	public TextView indexView;
	public TextView latestChapterView;
	public TextView nameView;
	public TextView timeView;
	public TextView unitCountView;
	public TextView unitSaleCountView;
	public TextView wordCountView;
}
