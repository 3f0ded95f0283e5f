/*
 * Shows the owner's nav view once the first visible item is past index 1 and hides it otherwise;
 * for example, firstVisibleItem 2 shows it and 1 hides it.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class NavScrollListener implements OnScrollListener {

	final BookStoreCompleteView owner;

	NavScrollListener(BookStoreCompleteView view) {
		owner = view;
	}

	public final void onScrollStateChanged(AbsListView view, int scroll) {
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem > 1) {
			owner.navView.setVisibility(View.VISIBLE);
		} else {
			owner.navView.setVisibility(View.GONE);
		}
	}

}
