/*
 * Click listener that finishes the ShakeActivity it was built with, whatever view was clicked.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final ShakeActivity activity;

	FinishOnClickListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
