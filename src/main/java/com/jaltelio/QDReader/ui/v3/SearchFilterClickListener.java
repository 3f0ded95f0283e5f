/*
 * Opens the big-search filter screen. When both a book list and a filter exist, the current filter
 * is passed as JSON text under BigSearchFilterJson. Request code 1 identifies the reply when it
 * comes back to the search activity.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.view.View;

final class SearchFilterClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    SearchFilterClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, BigSearchHeaderView_FliterActivity.class);
        if (activity.bookListView != null && activity.bookListView.searchFilter != null) {
            intent.putExtra("BigSearchFilterJson", activity.bookListView.searchFilter.toString());
        }

        activity.startActivityForResult(intent, 1);
    }
}
