/*
 * Click handler that closes the DailyReadingActivity it was built with by calling finish on it.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class DailyReadingCloseListener implements View.OnClickListener {
	DailyReadingCloseListener(DailyReadingActivity dailyReadingActivity) {
		activity = dailyReadingActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final DailyReadingActivity activity;
}
