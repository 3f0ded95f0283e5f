/*
 * Closes the search filter screen: a click on the attached view finishes the activity that owns
 * this listener.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class BigSearchCloseListener implements View.OnClickListener {
	final BigSearchHeaderView_FliterActivity activity;
	
	BigSearchCloseListener(BigSearchHeaderView_FliterActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
