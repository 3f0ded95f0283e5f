/*
 * Runnable that, when run, asks the reading activity's reader view to show its chapter list.
 */
package com.jaltelio.QDReader.ui.v3;

final class ReadRefreshRunnable implements Runnable {
    final TextReadActivity activity;

    ReadRefreshRunnable(TextReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.readerView.showChapterList();
    }
}
