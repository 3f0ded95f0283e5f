/*
 * Text watcher for the search box that passes the full current text to saveCategoryName on every
 * change; the before and after callbacks are empty.
 */
package com.jaltelio.QDReader.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框的文本监听器。
 */
final class SearchTextWatcher2 implements TextWatcher {
    final BooksCategoryView categoryView;

    SearchTextWatcher2(final BooksCategoryView category) {
        this.categoryView = category;
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // This passes the whole current text, not only the changed span from start to start+count.
        this.categoryView.saveCategoryName(charSequence.toString());
        charSequence.length();
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }
}
