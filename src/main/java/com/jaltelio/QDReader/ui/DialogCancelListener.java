package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.encoding.DialogUtil;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener menuListener;

    DialogCancelListener(SmsConfirmListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtil.dismiss(dialog);
    }
}
