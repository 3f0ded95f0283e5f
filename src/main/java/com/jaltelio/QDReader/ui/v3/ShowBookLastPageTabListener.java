/*
 * Reacts to tab changes in ShowBookLastPageActivity by restyling the tabs and then loading the
 * view behind the selected page; scroll events are ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.ui.view.TabChangeListener;

final class ShowBookLastPageTabListener implements TabChangeListener {
	final ShowBookLastPageActivity activity;

	ShowBookLastPageTabListener(ShowBookLastPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabScrolled(int position) {
	}

	@Override
	public final void onTabSelected(int position) {
		ShowBookLastPageActivity.updateTabStyle(activity, position);
		if (position == 0) {
			// Only the first tab passes an id, qdBookId, while the other tabs load with no
			// argument. A position outside 0 to 3 only restyles.
			activity.lastPageView.loadTab(activity.qdBookId);
		} else if (position == 1) {
			activity.forumView.load();
		} else if (position == 2) {
			activity.recommendView.load();
		} else if (position == 3) {
			activity.evaluateView.load();
		}
	}
}
