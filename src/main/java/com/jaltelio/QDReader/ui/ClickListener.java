package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class ClickListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener listener;

    ClickListener(SmsConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsConfirmListener.getPanel(this.listener).dialog.dismiss();
    }
}
