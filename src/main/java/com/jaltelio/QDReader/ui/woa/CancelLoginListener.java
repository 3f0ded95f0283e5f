/*
 * Dialog button handler for LoginActivity whose click cancels the dialog it is attached to.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class CancelLoginListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    CancelLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
