/*
 * Retries loading the next page of the book list, first setting the footer text to a loading
 * label.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	/**
	 * 主类引用
	 */
	final BookListView owner;

	ReloadClickListener(BookListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.footerNameText.setText("加载中...");
		owner.loadNextPage();
	}

}
