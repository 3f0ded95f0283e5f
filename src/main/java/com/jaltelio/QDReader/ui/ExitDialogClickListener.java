/*
 * Dialog button listener that ignores which dialog and button fired it and runs
 * TextReadActivity.checkUpdate on the owning activity.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final TextReadActivity activity;

    ExitDialogClickListener(TextReadActivity textreadactivity) {
        activity = textreadactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        TextReadActivity.checkUpdate(activity);
    }
}
