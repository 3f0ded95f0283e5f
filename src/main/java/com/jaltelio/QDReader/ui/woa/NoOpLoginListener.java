/*
 * Dialog button handler for LoginActivity whose click does nothing, so the button only lets the
 * dialog close.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class NoOpLoginListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
