/*
 * Keeps the indicator and the tab content in step with the selected tab. For an index inside
 * categories it marks the circle indicator, calls selectTab, and starts loading the child at that
 * same index in dragableSpace. Scroll callbacks do nothing.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

/**
 * Tab切换监听器，联动indicator。
 */
final class TabSelectListener implements TabChangeListener {
    final BooksCategoryView categoryView;

    TabSelectListener(final BooksCategoryView category) {
        this.categoryView = category;
    }

    @Override
    public final void onTabSelected(final int tabIndex) {
        // Any index equal to or beyond the category count is ignored, so nothing changes for it.
        if (this.categoryView.categories.size() > tabIndex) {
            int i = tabIndex;
            this.categoryView.circle.setSelectedIndex(i);
            BooksCategoryView.selectTab(categoryView, tabIndex);
            View view = this.categoryView.dragableSpace.getChildAt(tabIndex);

            if (view instanceof BookCaseThumbView) {
                ((BookCaseThumbView) view).startLoading();
            } else if (view instanceof BooksView) {
                ((BooksView) view).startLoading();
            }
        }
    }

    @Override
    public final void onTabScrolled(final int pos) {
    }
}
