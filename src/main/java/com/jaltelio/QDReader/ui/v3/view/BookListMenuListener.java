package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

/**
 * 按钮点击事件实现
 * 
 */
final class BookListMenuListener implements View.OnClickListener {
	final BookListView owner;

	BookListMenuListener(BookListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		int seconds = Integer.valueOf(v.getTag().toString());
		owner.showItemMenu(v, seconds);
	}

}
