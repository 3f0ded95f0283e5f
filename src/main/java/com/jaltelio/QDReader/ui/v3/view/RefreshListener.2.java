package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
	/**
	 * 主类引用
	 */
	final BookListView owner;

	RefreshListener(BookListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefreshStart() {
	}

	@Override
	public final void onPullRefresh() {
		owner.loadData();
	}

	@Override
	public final void onRefreshEnd() {
	}
}
