/*
 * Routes the feedback screen's buttons: back finishes the activity and submit calls
 * FeedBackActivity.submitFeedback, while clicks from any other view id are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FeedBackClickListener implements View.OnClickListener {
	FeedBackClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	final FeedBackActivity activity;

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			activity.finish();
			break;
		case R.id.btnSubmitFeedBack:
			FeedBackActivity.submitFeedback(activity);
			break;
		}
	}
}
