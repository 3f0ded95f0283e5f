/*
 * Refreshes the filter view when run with code 999. For any other code it refreshes only when
 * isYuncheng and channelId are both 0 and the launching intent has no "value" extra.
 */
package com.jaltelio.QDReader.ui.v3;

final class FilterDisplayRunnable implements Runnable {
    private final int code;

    final FilterActivity activity;

    FilterDisplayRunnable(FilterActivity activity, int code) {
    	this.activity = activity;
    	this.code = code;
    }

    public final void run() {
    	if (code == 999 || ((activity.isYuncheng == 0) && (activity.channelId == 0) && (activity.getIntent().getStringExtra("value") == null))) {
    		activity.filterView.refresh();
    	}
    }
}
