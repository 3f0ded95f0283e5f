/*
 * Applies a sort choice from search results. The clicked view's SearchItemTag supplies a ranker,
 * which becomes the selected sort and the "&ranker=" filter. The search then reloads and the sort
 * display is refreshed.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class RankerTagClickListener implements View.OnClickListener {
    final SearchMainActivity activity;

    RankerTagClickListener(SearchMainActivity searchMainActivity) {
        activity = searchMainActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchItemTag tag = (SearchItemTag) view.getTag();
        activity.selectedSortValue = tag.ranker;
        activity.filterParams = "&ranker=" + activity.selectedSortValue;
        // When requestUrl is set, it is appended after the ranker filter. For example, ranker 2
        // with a null requestUrl gives the base URL, then searchQuery, then "&ranker=2".
        if (activity.requestUrl == null) {
            activity.showSearchResult("http://api.bookstore.example/api/SearchBooksRmt.ashx" + activity.searchQuery + activity.filterParams);
        } else {
            activity.showSearchResult("http://api.bookstore.example/api/SearchBooksRmt.ashx" + activity.searchQuery + activity.filterParams + activity.requestUrl);
        }

        activity.updateSortSelection();
    }
}
