/*
 * Saves the checkbox state under setting SettingNewShelf on every change, as "1" when checked and
 * "0" when not.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class NewShelfCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MoreActivity moreActivity;

	NewShelfCheckListener(MoreActivity activity) {
		moreActivity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean checked) {
		moreActivity.getDataStore().saveSetting("SettingNewShelf",
				checked ? "1" : "0");
	}
}
