package com.jaltelio.QDReader.ui.reader;

import java.util.TimerTask;

final class TtsStopTask extends TimerTask {
    final ReaderMenuLayout menu;
    TtsStopTask(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (this.menu.readContainer != null) {
            this.menu.readContainer.stopTts();
        }
    }
}
