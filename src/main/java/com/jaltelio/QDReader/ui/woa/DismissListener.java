/*
 * Dialog button handler that reopens the phone number input dialog through the activity held by
 * the PhoneLoginListener that created it.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        listener.activity.showPhoneInputDialog();
    }

    final PhoneLoginListener listener;

    DismissListener(PhoneLoginListener listener) {
        this.listener = listener;
    }
}
