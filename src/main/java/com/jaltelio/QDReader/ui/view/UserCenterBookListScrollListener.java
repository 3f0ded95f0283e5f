/*
 * Scroll listener for the user center book list. On each scroll it looks up the owner's presenter,
 * and it ignores scroll-state changes.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.AbsListView;

final class UserCenterBookListScrollListener implements
		android.widget.AbsListView.OnScrollListener {
	final BookStore_UserCenter_BookList owner;

	UserCenterBookListScrollListener(
			BookStore_UserCenter_BookList bookstore_usercenter_booklist) {
		owner = bookstore_usercenter_booklist;
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (BookStore_UserCenter_BookList.getPresenter(owner) != null) {
			// The returned presenter is not used here.
			BookStore_UserCenter_BookList.getPresenter(owner);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int i) {

	}
}
