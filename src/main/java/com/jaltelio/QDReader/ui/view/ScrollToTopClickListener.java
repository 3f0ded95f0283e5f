/*
 * Click handler that scrolls the owner's list back to its first item.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {
	final RecommendView owner;

	ScrollToTopClickListener(RecommendView recommendview) {
		owner = recommendview;
	}

	public final void onClick(View view) {
		owner.listView.setSelection(0);
	}
}
