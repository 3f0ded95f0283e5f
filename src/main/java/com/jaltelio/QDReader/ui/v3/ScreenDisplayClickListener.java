/*
 * Routes screen-setting clicks by view id: page style and shut-down open dialogs 0 and 1,
 * brightness opens its setting through a static helper, and back finishes the activity; other ids
 * are ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ScreenDisplayClickListener implements View.OnClickListener {
	final ScreenDisplayActivity screenActivity;

	ScreenDisplayClickListener(ScreenDisplayActivity activity) {
		screenActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.turn_style)
			screenActivity.showDialog(0);
		else if (v.getId() == R.id.brightness_set)
			ScreenDisplayActivity.showBrightnessSetting(screenActivity);
		else if (v.getId() == R.id.shut_down)
			screenActivity.showDialog(1);
		else if (v.getId() == R.id.btnBack)
			screenActivity.finish();
	}
}
