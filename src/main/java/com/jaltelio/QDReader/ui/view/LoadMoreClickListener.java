/*
 * Shows a loading label in the footer, then asks the owner for the next page; BookListHandler
 * restores the label when the result arrives.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadMoreClickListener implements OnClickListener {

	final BookStore_BookList owner;

	LoadMoreClickListener(BookStore_BookList scrollView) {
		owner = scrollView;
	}
	public final void onClick(View view) {
		owner.loadMoreText.setText("加载中...");
		owner.loadMore();
	}

}
