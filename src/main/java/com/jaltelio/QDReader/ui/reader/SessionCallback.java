package com.jaltelio.QDReader.ui.reader;

import android.widget.SeekBar;

final class SessionCallback implements SeekBar.OnSeekBarChangeListener {
    final ReaderMenuLayout menu;

    SessionCallback(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int fontSize = this.menu.lightSeekBar.getProgress();
        if (fontSize == 0) {
            fontSize = 1;
        }
        this.menu.readContainer.setBrightness(fontSize);
    }
}
