/*
 * Click on the cover ad that cancels skipTimer, opens MainGroupActivity and closes the cover.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

final class CoverADClickListener implements View.OnClickListener {
	
	CoverADClickListener(CoverADActivity act) {
		activity = act;
	}
	
	final CoverADActivity activity;

	@Override
	public final void onClick(View v) {
		activity.skipTimer.cancel();
		Intent i = new Intent(activity.context,
				MainGroupActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
