/*
 * Persists the share switch under the SettingSinaShare key, as "1" when checked and "0" when not,
 * through the activity's data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class SinaShareSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

SinaShareSwitchListener(MoreActivity activity) {
this.activity = activity;
}

public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  	activity.getDataStore().saveSetting("SettingSinaShare", isChecked ? "1" : "0");
}
}
