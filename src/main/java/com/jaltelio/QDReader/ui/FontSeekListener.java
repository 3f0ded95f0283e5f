package com.jaltelio.QDReader.ui;

import android.widget.SeekBar;

final class FontSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ChapterMenuCallback menu;

    FontSeekListener(ChapterMenuCallback menu) {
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
        int fontSize = this.menu.seekBar.getProgress();
        if (fontSize == 0) {
            fontSize = 1;
        }
        this.menu.readerView.setFontSize(fontSize);
    }
}
