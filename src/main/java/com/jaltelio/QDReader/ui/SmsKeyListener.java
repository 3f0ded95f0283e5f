package com.jaltelio.QDReader.ui;

import android.view.View;

final class SmsKeyListener implements View.OnClickListener {
    final ChapterMenuCallback callback;

    SmsKeyListener(ChapterMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        this.callback.onSmsKeyClick();
    }
}
