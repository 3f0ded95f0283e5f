/*
 * Click listener that finishes the SubjectActivity it holds, whatever view was clicked.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class SubjectFinishListener implements View.OnClickListener {
	final SubjectActivity activity;

	SubjectFinishListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
