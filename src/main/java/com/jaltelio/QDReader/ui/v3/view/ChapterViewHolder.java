/*
 * Plain holder for one row's views: text, chapter name, checkbox and three price fields; the byte
 * constructor only delegates.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChapterViewHolder {

	public TextView textView;
	public TextView chapterNameView;
	public CheckBox checkBox;
	public TextView priceView;
	public TextView priceTypeView;
	public TextView normalPriceView;

	private ChapterViewHolder() {}

	ChapterViewHolder(byte b) {
		this();
	}
}
