/*
 * A click handler that calls the search activity's static refreshHotWords, the same refresh the
 * label handler runs after loading new hot words.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class SearchHistoryClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    SearchHistoryClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchMainActivity.refreshHotWords(activity);
    }
}
