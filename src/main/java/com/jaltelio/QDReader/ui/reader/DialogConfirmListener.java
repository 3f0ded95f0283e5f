package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener menuListener;

    DialogConfirmListener(SmsConfirmListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsConfirmListener.access$000(this.menuListener).readContainer.uploadBookmark();
    }
}
