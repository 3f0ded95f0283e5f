/*
 * Dialog button listener that passes the reading activity and the pressed dialog to
 * TextReadActivity.startAddToShelf, whichever button was pressed.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final TextReadActivity activity;

    DialogConfirmClickListener(TextReadActivity paramTextReadActivity) {
        this.activity = paramTextReadActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        TextReadActivity.startAddToShelf(this.activity, paramDialogInterface);
    }
}
