/*
 * Toggles use of system brightness. Checking the box hides the brightness bar and stores "1" under
 * SettingSystemBrightness; unchecking shows the bar and stores "0". The bar's own listener writes
 * the same key, storing "1" for negative progress.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.CompoundButton;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

final class SystemBrightnessCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ScreenDisplayActivity activity;

    SystemBrightnessCheckListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            this.activity.brightnessSeekBar.setVisibility(View.GONE);
            DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingSystemBrightness", "1");
        } else {
            this.activity.brightnessSeekBar.setVisibility(View.VISIBLE);
            DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingSystemBrightness", "0");
        }

    }
}
