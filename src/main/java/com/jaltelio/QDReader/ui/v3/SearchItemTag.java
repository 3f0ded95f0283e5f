/*
 * A holder set as a view tag on search items. The sort click listener reads its ranker to build
 * the "&ranker=" filter for the next search.
 */
package com.jaltelio.QDReader.ui.v3;

final class SearchItemTag {
    public String ranker;
    public String title;
    final SearchMainActivity activity;

    private SearchItemTag(SearchMainActivity activity) {
        super();
        this.activity = activity;
    }

    // Access constructor used by the outer activity
    SearchItemTag(SearchMainActivity activity, byte unused) {
        this(activity);
    }
}
