package com.jaltelio.QDReader.ui.v3.view;

import android.widget.TextView;

final class ChapterViewHolder {

	public TextView textView;

	private ChapterViewHolder() {}
}
