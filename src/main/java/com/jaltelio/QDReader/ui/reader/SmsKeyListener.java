package com.jaltelio.QDReader.ui.reader;

import android.view.View;

final class SmsKeyListener implements View.OnClickListener {
    final ReaderMenuLayout callback;

    SmsKeyListener(ReaderMenuLayout callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        this.callback.hide();
    }
}
