/*
 * Saves the screen orientation checkbox under SettingScreenOrientation each time it toggles: the
 * string "1" when checked and "0" when unchecked.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class ScreenOrientationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenDisplayActivity activity;

    ScreenOrientationCheckListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.getDataStore().saveSetting("SettingScreenOrientation", isChecked ? "1" : "0");
    }
}
