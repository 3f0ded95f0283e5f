/*
 * Reacts to tab selection in ShowBookActivity by restyling the tabs, showing the menu layout only
 * on the description tab, and loading the content for that tab.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader.ui.view.TabChangeListener;

final class ShowBookTabListener implements TabChangeListener {
	final ShowBookActivity activity;

	ShowBookTabListener(ShowBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabScrolled(int position) {
	}

	@Override
	public final void onTabSelected(int position) {
		ShowBookActivity.updateTabStyle(activity, position);
		if (position == 0) {
			// The menu layout is visible only on tab 0 and hidden on tabs 1 and 2; any other
			// position leaves its visibility unchanged.
			activity.menuLayout.setVisibility(View.VISIBLE);
			activity.descriptionView.loadDescription(activity.bookId);
		} else if (position == 1) {
			activity.menuLayout.setVisibility(View.GONE);
			activity.directoryView.load();
		} else if (position == 2) {
			activity.menuLayout.setVisibility(View.GONE);
			activity.forumView.load();
		}
	}
}
