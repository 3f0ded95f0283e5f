/*
 * Keeps the GZip setting in two places when its checkbox toggles. The data store gets the string
 * "1" or "0". The application object's gzipSetting field gets the same value as an int, so code
 * reading that field sees the new choice.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class GzipCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

    GzipCheckListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.activity.getDataStore().saveSetting("SettingGZip", "1");
            this.activity.app.gzipSetting = 1;
        } else {
            this.activity.getDataStore().saveSetting("SettingGZip", "0");
            this.activity.app.gzipSetting = 0;
        }

    }
}
