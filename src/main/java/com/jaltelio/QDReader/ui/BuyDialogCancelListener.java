/*
 * Dialog button listener with an empty onClick, so pressing the button runs no code beyond the
 * dialog's own handling.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class BuyDialogCancelListener implements DialogInterface.OnClickListener {
    final ConfirmDialogTask activity;

    BuyDialogCancelListener(ConfirmDialogTask buyDialogTask) {
        this.activity = buyDialogTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
