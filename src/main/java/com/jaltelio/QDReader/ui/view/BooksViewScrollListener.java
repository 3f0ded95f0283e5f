/*
 * Infinite-scroll trigger: when scrolling stops with the last list item visible, it asks the owner
 * to load the next page.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.AbsListView;

final class BooksViewScrollListener implements AbsListView.OnScrollListener {
    final BookListView owner;

    BooksViewScrollListener(BookListView bookListView) {
        super();

        this.owner = bookListView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int p) {
        // The check runs only when scrolling settles, not on every onScroll frame, so each stop at
        // the end calls loadNextPage once.
        if (p == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1)
                this.owner.loadNextPage();
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int j, int k) {
    }
}
