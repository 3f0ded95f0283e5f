package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener listener;

    DialogCancelListener(SmsConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsConfirmListener.getHost(this.listener).menu.setChecked(false);
    }
}
