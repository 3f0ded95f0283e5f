/*
 * Click listener with an empty body; it holds a reference to the category view but never reads it.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

/**
 * 空的点击处理器。
 */
final class NoOpClickListener2 implements View.OnClickListener {
    final BooksCategoryView categoryView;

    NoOpClickListener2(final BooksCategoryView category) {
        this.categoryView = category;
    }

    @Override
    public final void onClick(final View view) {
    }
}
