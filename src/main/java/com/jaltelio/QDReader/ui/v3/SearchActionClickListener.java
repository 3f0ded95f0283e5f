/*
 * A click handler that starts a search by calling the search activity's performSearch, the same
 * call that retry and keyword results make.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class SearchActionClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    SearchActionClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.performSearch();
    }
}
