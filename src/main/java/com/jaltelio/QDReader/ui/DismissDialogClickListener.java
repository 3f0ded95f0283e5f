/*
 * Dialog button listener that closes the dialog it belongs to through DialogUtil, whichever button
 * was pressed.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final TextReadActivity activity;

    DismissDialogClickListener(TextReadActivity textreadactivity) {
        activity = textreadactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The null check means a callback without a dialog does nothing instead of passing null
        // on.
        if (dialoginterface != null)
            com.jaltelio.QDReader.util.DialogUtil.dismiss(dialoginterface);
    }
}
