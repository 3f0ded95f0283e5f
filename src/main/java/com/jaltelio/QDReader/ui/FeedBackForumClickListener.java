/*
 * Closes the feedback forum screen when its back button is clicked; clicks from any other view id
 * that reach this listener are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FeedBackForumClickListener implements View.OnClickListener {
	FeedBackForumClickListener(FeedBackForumActivity activity) {
		this.activity = activity;
	}

	final FeedBackForumActivity activity;

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			activity.finish();
			break;
		}
	}
}
