/*
 * Persists the share switch under the SettingTencentShare key, writing "1" when checked and "0"
 * when not, through the activity's data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class TencentShareSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

TencentShareSwitchListener(MoreActivity activity) {
this.activity = activity;
}

public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  	activity.getDataStore().saveSetting("SettingTencentShare", isChecked ? "1" : "0");
}
}
