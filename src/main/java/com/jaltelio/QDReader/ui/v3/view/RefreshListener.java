/*
 * Forwards pull-to-refresh callbacks for a RecommendView; only onRefresh acts, while the start and
 * end callbacks do nothing.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class RefreshListener implements com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener {

	@Override
	public final void onRefreshStart() {
	}

	@Override
	public final void onRefresh() {
		// Calling run directly executes the request on the callback's thread rather than
		// scheduling it.
		new StoreRequestRunnable(owner).run();
	}

	@Override
	public final void onRefreshEnd() {
	}

	RefreshListener(RecommendView view) {
		owner = view;
	}

	final RecommendView owner;
}
