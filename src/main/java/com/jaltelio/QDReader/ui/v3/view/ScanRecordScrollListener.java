package com.jaltelio.QDReader.ui.v3.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class ScanRecordScrollListener implements OnScrollListener {
	ScanRecordScrollListener(ScanRecordView view) {
		this.scanView = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		switch (state) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			this.scanView.hasMore = true;
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			this.scanView.hasMore = false;
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		default:
			this.scanView.hasMore = true;
			break;
		}

		int lastVisibleItem = view.getFirstVisiblePosition();
		int count = view.getChildCount();
		if (lastVisibleItem == 0 || lastVisibleItem + count > view.getAdapter().getCount())
			this.scanView.hasMore = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (ScanRecordView.getScrollTarget(this.scanView) != null)
			ScanRecordView.getScrollTarget(this.scanView);
	}
	
	private ScanRecordView scanView;
}
