package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener menuListener;

    DialogCancelListener(SmsConfirmListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtil.dismissDialog(dialog);
    }
}
