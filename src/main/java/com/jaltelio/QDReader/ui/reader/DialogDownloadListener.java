package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;

final class DialogDownloadListener implements DialogInterface.OnClickListener {
    final SmsConfirmListener menuListener;

    DialogDownloadListener(SmsConfirmListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SmsConfirmListener.access$000(this.menuListener).readContainer.downloadBookmarks(false);
    }
}
