/*
 * Dialog button handler for the popup login activity whose click cancels the dialog it is attached
 * to.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    CancelDialogListener(LoginPopupwindowActivity activity) {
        this.activity = activity;
    }

    final LoginPopupwindowActivity activity;
}
