/*
 * Dialog button handler for the popup login activity whose click does nothing, so the button only
 * lets the dialog close.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class NoOpPopupListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
    }

    NoOpPopupListener(LoginPopupwindowActivity activity) {
        this.activity = activity;
    }

    final LoginPopupwindowActivity activity;
}
