/*
 * A click handler that passes the search activity to its static clearHistory helper; the clicked
 * view itself is not read.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    SearchClearClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SearchMainActivity.clearHistory(activity);
    }
}
