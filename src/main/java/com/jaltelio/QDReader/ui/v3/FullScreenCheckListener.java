/*
 * Saves the full-screen checkbox state under SettingFullScreen each time the box toggles: the
 * string "1" when checked and "0" when not.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class FullScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenDisplayActivity activity;

    FullScreenCheckListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.getDataStore().saveSetting("SettingFullScreen", isChecked ? "1" : "0");
    }
}
