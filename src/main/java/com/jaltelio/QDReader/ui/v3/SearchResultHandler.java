/*
 * A result listener that writes the chosen keyword into the search box before running
 * performSearch, so the text is in place when the search starts.
 */
package com.jaltelio.QDReader.ui.v3;

final class SearchResultHandler implements SearchResultListener {
    final SearchMainActivity activity;

    SearchResultHandler(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String keyword) {
        activity.keywordEdit.setText(keyword);
        activity.performSearch();
    }
}
