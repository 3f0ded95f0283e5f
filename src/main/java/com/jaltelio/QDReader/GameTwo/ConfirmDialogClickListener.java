/*
 * Closes a gift-code dialog on click, first copying the activation code unless the dialog's copy
 * text already reads "确定".
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {
    final GiftCodeDialog dialog;

    ConfirmDialogClickListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }
    public final void onClick(View view) {
        // When the label is "确定" there is no code to copy, so the dialog only closes.
        if (GiftCodeDialog.getCopyText(dialog).getText().toString().equals("确定")) {
            dialog.cancel();
        } else {
            GiftCodeDialog.copyActivationCode(dialog);
            dialog.cancel();
        }
    }
}
