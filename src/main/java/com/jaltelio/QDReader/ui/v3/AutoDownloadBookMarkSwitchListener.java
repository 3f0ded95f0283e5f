/*
 * Persists the auto-download bookmark switch: each check change writes "1" for on or "0" for off
 * under its setting key in the activity's data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class AutoDownloadBookMarkSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

AutoDownloadBookMarkSwitchListener(MoreActivity activity) {
this.activity = activity;
}

public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  	activity.getDataStore().saveSetting("SettingAutoDownloadBookMark", isChecked ? "1" : "0");
}
}
