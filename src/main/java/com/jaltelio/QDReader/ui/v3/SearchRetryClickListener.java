package com.jaltelio.QDReader.ui.v3;

import android.view.View;

/**
 * A click handler for retrying a search. It calls performSearch on the search activity again, the
 * same call the search button makes.
 */
final class SearchRetryClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    SearchRetryClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.performSearch();
    }
}
