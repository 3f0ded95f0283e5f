/*
 * Handles a choice in the wake-lock dialog. The item at the chosen index in wakeLockItems becomes
 * the label text, the index is saved under SettingWakeLock, and the dialog is dismissed.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class WakeLockDialogListener implements DialogInterface.OnClickListener {
    final ScreenDisplayActivity activity;

    WakeLockDialogListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScreenDisplayActivity.getWakeLockText(this.activity).setText(this.activity.wakeLockItems[which]);
        this.activity.getDataStore().saveSetting("SettingWakeLock", String.valueOf(which));
        DialogUtil.dismiss(dialog);
    }
}
