package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class FeedBackClickListener2 implements View.OnClickListener {
	final NewFeedBackActivity activity;

	FeedBackClickListener2(NewFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.btnBack) {
			this.activity.finish();
		} else if (view.getId() == R.id.submit_btn) {
			this.activity.startActivity(new Intent(this.activity, SubmitFeedBackActivity.class));
			this.activity.finish();
		} else if (view.getId() == 999) {
			if (this.activity.feedbackList != null && this.activity.feedbackList.size() < this.activity.maxCount) {
				NewFeedBackActivity.showLoading(this.activity);
			}
		}
	}
}
