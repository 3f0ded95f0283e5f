package com.jaltelio.QDReader.ui.widget.RefreshListView;

import android.widget.ListAdapter;

final class LoadMoreTask implements Runnable {
	final RefreshableListView listView;
	private final int count;
	private int tries;

	LoadMoreTask(RefreshableListView listView, int count) {
		this.listView = listView;
		this.count = count;
	}

	@Override
	public final void run() {
		ListAdapter adapter = this.listView.getAdapter();
		if (adapter == null || adapter.getCount() != this.count || ++this.tries >= 20) {
			this.listView.footerView.collapse();
		} else {
			this.listView.handler.postDelayed(this, 500);
		}
	}
}
