package com.jaltelio.QDReader.ui.reader;

import java.util.TimerTask;

final class Closure000000000000000000000 extends TimerTask {
    final ReaderMenuLayout menu;
    Closure000000000000000000000(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (this.menu.readContainer != null) {
            this.menu.readContainer.stopTts();
        }
    }
}
