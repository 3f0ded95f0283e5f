/*
 * Handles moves of the brightness bar on the screen display settings. The label shows the bar's
 * progress as a percentage. The data store records whether system brightness is in use and, when
 * it is not, the chosen level.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.SeekBar;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ScreenDisplayActivity activity;

    BrightnessSeekBarListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is read again from the bar, so the label and the stored level always use
        // the same value.
        progress = seekBar.getProgress();
        ScreenDisplayActivity.getBrightnessText(this.activity).setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
        // A negative progress turns on system brightness and leaves the stored level as it was.
        if (progress < 0) {
            this.activity.getDataStore().saveSetting("SettingSystemBrightness", "1");
        } else {
            this.activity.getDataStore().saveSetting("SettingSystemBrightness", "0");
            // The stored brightness is one above the bar's progress
            this.activity.getDataStore().saveSetting("SettingBrightness", String.valueOf(progress + 1));
        }

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
