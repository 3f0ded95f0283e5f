package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;

final class ClickListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener listener;

    ClickListener(SmsConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
