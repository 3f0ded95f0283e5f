package com.jaltelio.QDReader.ui.v3.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class BookListScrollListener implements OnScrollListener {
	/**
	 * 宿主引用
	 */
	final BookListView owner;

	BookListScrollListener(BookListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			owner.isLoading = true;
		} else if (scrollState == 0) {
			owner.isLoading = false;
		} else {
			owner.isLoading = true;
		}
		int firstVisiablePosition = view.getFirstVisiblePosition();
		int visibleItemCount = view.getChildCount();
		if (firstVisiablePosition == 0) {// 禁止首页预读
			owner.isLoading = false;
		} else if (firstVisiablePosition + visibleItemCount > view.getAdapter()
				.getCount()) { // 禁止末页预读
			owner.isLoading = false;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (BookListView.getPresenter(owner) != null) {
			BookListView.getPresenter(owner);
		}
	}
}
