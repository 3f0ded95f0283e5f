package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;

final class BookmarkCancelListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener listener;

    BookmarkCancelListener(SmsConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsConfirmListener.access$000(this.listener).hide();
    }
}
