/*
 * Saves the pop-menu checkbox inverted: checked stores "0" and unchecked stores "1" under
 * SettingPopMenu. This is the reverse of the full-screen and orientation checkboxes.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class PopMenuCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenDisplayActivity activity;

    PopMenuCheckListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.activity.getDataStore().saveSetting("SettingPopMenu", isChecked ? "0" : "1");
    }
}
