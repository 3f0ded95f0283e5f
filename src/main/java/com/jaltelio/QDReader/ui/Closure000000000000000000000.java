package com.jaltelio.QDReader.ui;

import java.util.TimerTask;

final class Closure000000000000000000000 extends TimerTask {
    final ChapterMenuCallback menu;
    Closure000000000000000000000(ChapterMenuCallback menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (this.menu.readerView != null) {
            this.menu.readerView.hideControls();
        }
    }
}
