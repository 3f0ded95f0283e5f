/*
 * Click handler for MainActivity's bottom buttons. Buttons 1, 2, 3 and 5 set currentMode to 0, 4,
 * 2 and 3 and call refreshMode, while button 4 opens MoreActivity. Only modes 0 and 2 are saved as
 * SettingMainScreen.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.v3.MoreActivity;
import com.jaltelio.QDReader_C1000616.R;

final class MainTabClickListener implements View.OnClickListener {
	MainTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.main_btn1) {
			activity.currentMode = 0;
			DataRequestHelper.putSetting(activity.getDataStore(), "SettingMainScreen",
					String.valueOf(activity.currentMode));
			// Mode 0 also reloads the categories, when the category view exists, before the screen
			// is refreshed.
			if (activity.categoryView != null)
				activity.categoryView.loadCategories();
			activity.refreshMode();
		} else if (v.getId() == R.id.main_btn2) {
			activity.currentMode = 4;
			activity.refreshMode();
		} else if (v.getId() == R.id.main_btn3) {
			activity.currentMode = 2;
			DataRequestHelper.putSetting(activity.getDataStore(), "SettingMainScreen",
					String.valueOf(activity.currentMode));
			activity.refreshMode();
		} else if (v.getId() == R.id.main_btn4) {
			activity.tabIcon.setVisibility(8);
			// tabIcon is hidden on every press; when pendingValue is "0", SettingNewIcon8 is also
			// stored as "1" and the banner icon hidden.
			if (activity.pendingValue.equalsIgnoreCase("0")) {
				DataRequestHelper.putSetting(activity.getDataStore(),
						"SettingNewIcon8", "1");
				activity.bannerIcon.setVisibility(8);
			}
			Intent intent = new Intent();
			intent.setClass(activity, MoreActivity.class);
			activity.startActivity(intent);
		} else if (v.getId() == R.id.main_btn5) {
			activity.currentMode = 3;
			activity.refreshMode();
		}
	}

	final MainActivity activity;
}
