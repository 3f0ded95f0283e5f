/*
 * Keeps owner.scrolling in step with the list's scroll state; BookListHandler reads that flag to
 * decide whether a reload may clear the loaded data.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class BookListScrollListener implements OnScrollListener {

	final BookStore_BookList owner;

	BookListScrollListener(BookStore_BookList scrollView) {
		owner = scrollView;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			owner.scrolling = false;
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			owner.scrolling = true;
			break;

		case OnScrollListener.SCROLL_STATE_FLING:
		default:
			owner.scrolling = true;
			break;
		}
		int firstVisableIndex = view.getFirstVisiblePosition();
		int visableCount = view.getChildCount();
		// Forces scrolling false at the top or when the visible range runs past the row count.
		// Example: first visible 8, 5 children and 12 rows gives 13 > 12, so false.
		if(firstVisableIndex == 0 || (firstVisableIndex + visableCount) > view.getAdapter().getCount()) {
			//没有滚动条或者到达顶部或底部
			owner.scrolling = false;
		}
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(BookStore_BookList.getLoader(owner) != null) {
			BookStore_BookList.getLoader(owner);
		}
	}

}
