package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class BookListRefreshListener implements OnRefreshListener {
	/**
	 * 主类引用
	 */
	final BookListView owner;

	BookListRefreshListener(BookListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefreshStart() {
	}

	@Override
	public final void onRefresh() {
		owner.loadData();
	}

	@Override
	public final void onRefreshEnd() {
	}
}
