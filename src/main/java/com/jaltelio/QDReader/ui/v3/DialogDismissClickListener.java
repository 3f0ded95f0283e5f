/*
 * Dialog button listener that dismisses the dialog and, only when the reading activity has
 * reloadPending set, also finishes that activity.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final TextReadActivity activity;

    DialogDismissClickListener(TextReadActivity paramTextReadActivity) {
        this.activity = paramTextReadActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        if (this.activity.reloadPending) {
            this.activity.finish();
        }
    }
}
