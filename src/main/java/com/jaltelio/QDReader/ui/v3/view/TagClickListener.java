/*
 * Opens RecommendView's item menu for the tapped view, using the integer in its tag as the index;
 * a non-numeric tag throws.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

	TagClickListener(RecommendView recommendview) {
		owner = recommendview;
	}

	@Override
	public final void onClick(View view) {
		int i = Integer.valueOf(view.getTag().toString());
		owner.showItemMenu(view, i);
	}

	final RecommendView owner;
}
