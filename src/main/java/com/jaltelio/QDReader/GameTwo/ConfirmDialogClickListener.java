package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {
    final GiftCodeDialog dialog;

    ConfirmDialogClickListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }
    public final void onClick(View view) {
        if (GiftCodeDialog.access$1(dialog).getText().toString().equals("确定")) {
            dialog.cancel();
        } else {
            GiftCodeDialog.access$2(dialog);
            dialog.cancel();
        }
    }
}
