/*
 * Scrolls the owner's listView back to its first item whenever the attached view is clicked.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {

	ScrollToTopClickListener(RecommendView recommendview) {
		owner = recommendview;
	}

	@Override
	public final void onClick(View view) {
		owner.listView.setSelection(0);
	}

	final RecommendView owner;
}
