/*
 * When the crash dialog's button is tapped, sends the crash report and then closes the activity.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

/**
 * Click listener for crash report dialog.
 */
final class CrashDialogClickListener implements DialogInterface.OnClickListener {
    final CrashActivity activity;

    CrashDialogClickListener(CrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CrashActivity.sendCrashReport(this.activity);
        // The activity finishes only after the send call returns.
        this.activity.finish();
    }
}
