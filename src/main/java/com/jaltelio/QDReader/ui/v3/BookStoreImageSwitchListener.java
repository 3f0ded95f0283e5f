/*
 * Persists the book store image switch as "1" or "0" in the activity's data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class BookStoreImageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

BookStoreImageSwitchListener(MoreActivity activity) {
this.activity = activity;
}

public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  	activity.getDataStore().saveSetting("SettingBookStoreNoImage", isChecked ? "1" : "0");
	// The SettingNewIcon11 flag is set to "1" on every change, whether the switch turns on or off.
	activity.getDataStore().saveSetting("SettingNewIcon11", "1");
}
}
