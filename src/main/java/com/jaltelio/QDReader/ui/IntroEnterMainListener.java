/*
 * Click handler that leaves the intro by starting MainGroupActivity and finishing IntroActivity,
 * so back does not return to the intro.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

final class IntroEnterMainListener implements View.OnClickListener {
	IntroEnterMainListener(IntroActivity introActivity) {
		activity = introActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainGroupActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	final IntroActivity activity;
}
