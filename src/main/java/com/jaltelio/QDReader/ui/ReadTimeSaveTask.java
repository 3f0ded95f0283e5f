/*
 * Records the current time as the book's last read time, loads the book, starts the server, and
 * only then sends message 1, so the handler's step follows a loaded book.
 */
package com.jaltelio.QDReader.ui;

final class ReadTimeSaveTask implements Runnable {
    final HtmlReadActivity activity;

    ReadTimeSaveTask(HtmlReadActivity htmlReadActivity) {
        this.activity = htmlReadActivity;
    }

    public final void run() {
        this.activity.getDataStore().updateLastReadTime(this.activity.bookId, System.currentTimeMillis());
        this.activity.loadBook();
        HtmlReadActivity.startServer(this.activity);
        this.activity.handler9.sendEmptyMessage(1);
    }
}
