/*
 * Retries loading in a book list page: a tap sets the page's loading text to "加载中..." (loading)
 * and then calls loadData, so the text changes before any data arrives.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class LoadingClickListener implements View.OnClickListener {
    final BookListPage outer;

    LoadingClickListener(final BookListPage outer0) {
        this.outer = outer0;
    }

    public final void onClick(View view) {
        this.outer.loadingText.setText("加载中...");
        this.outer.loadData();
    }
}
