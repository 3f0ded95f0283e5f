/*
 * Tracks whether the owner BookListPage's list is scrolling; ChapterLoadHandler reads this flag to
 * decide whether a reset load may replace chapterArray. Idle clears the flag, while touch
 * scrolling and any other state set it.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.AbsListView;

final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
	ListScrollListener(BookListPage bookpage) {
		owner = bookpage;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			owner.isScrolling = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			owner.isScrolling = true;
			break;
		default:
			owner.isScrolling = true;
			break;
		}
		int firstVisibleIndex = view.getFirstVisiblePosition();
		int screenItemCount = view.getChildCount();
		// At the top of the list, or past its end, the flag is forced back to false; e.g. first
		// visible 5 plus 10 children is more than 14 items.
		if (firstVisibleIndex == 0 || (firstVisibleIndex + screenItemCount) > view.getAdapter().getCount()) {
			owner.isScrolling = false;
			return;
		}

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (BookListPage.getLoadTask(owner) != null) {
			BookListPage.getLoadTask(owner);
		}
	}

	final BookListPage owner;
}
