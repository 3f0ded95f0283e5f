/*
 * Wraps a call to BooksCategoryView.rebuildTabs on the held view, so the rebuild can be handed to
 * anything that takes a Runnable.
 */
package com.jaltelio.QDReader.ui.view;

/**
 * 重建分类Tab视图的Runnable任务。
 */
final class RefreshTask2 implements Runnable {
    final BooksCategoryView categoryView;

    RefreshTask2(final BooksCategoryView category) {
        this.categoryView = category;
    }

    @Override
    public final void run() {
        BooksCategoryView.rebuildTabs(this.categoryView);
    }
}
