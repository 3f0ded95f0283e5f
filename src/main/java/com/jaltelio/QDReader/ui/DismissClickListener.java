/*
 * Dialog button handler that just dismisses the dialog whose button was pressed, leaving the
 * activity untouched.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final GameRechargeActivity activity;

    DismissClickListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
