/*
 * A runnable that calls updateSortSelection on the search activity, so the sort refresh can be
 * queued as a task.
 */
package com.jaltelio.QDReader.ui.v3;

final class SearchRefreshRunnable implements Runnable {
    final SearchMainActivity activity;

    SearchRefreshRunnable(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateSortSelection();
    }
}
