/*
 * Reacts to page changes in the ranking ViewPager; scroll callbacks are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.ui.v3.view.BookListView;

/**
 * Page change listener for ranking ViewPager.
 */
final class PaiHangPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookStore_PaiHang_Activity activity;

    PaiHangPageChangeListener(BookStore_PaiHang_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int currentItem) {
        // When a page is selected, the tab state is updated first and then that page loads its
        // data. This happens on every selection, including pages already visited. The pageViews
        // entry at that index must be a BookListView, or the cast fails.
        this.activity.updateTabEnabled(currentItem);
        ((BookListView) this.activity.pageViews.get(currentItem)).loadData();
    }
}
