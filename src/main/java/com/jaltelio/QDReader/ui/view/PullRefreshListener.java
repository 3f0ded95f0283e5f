package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener {
	final BookStorePaiHangView owner;

	PullRefreshListener(BookStorePaiHangView owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefresh() {
		owner.refresh();
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onRefreshEnd() {
	}
}
