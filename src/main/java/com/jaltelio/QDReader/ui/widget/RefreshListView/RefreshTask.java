package com.jaltelio.QDReader.ui.widget.RefreshListView;

final class RefreshTask implements Runnable {
	final RefreshableListView listView;

	RefreshTask(RefreshableListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		final OnRefreshListener listener = RefreshableListView.getRefreshListener(this.listView);
		try {
			if (listener != null) {
				listener.onRefresh();
			}
		} finally {
			this.listView.handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onRefreshEnd();
					}
					listView.headerView.collapse();
				}
			});
		}
	}
}
