/*
 * Reloads on pull-down by calling loadData when a refresh starts; the other two callbacks do
 * nothing.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener {
	final BookStorePaiHangView owner;

	PullRefreshListener(BookStorePaiHangView owner) {
		this.owner = owner;
	}

	@Override
	public final void onRefreshStart() {
		owner.loadData();
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onRefreshEnd() {
	}
}
