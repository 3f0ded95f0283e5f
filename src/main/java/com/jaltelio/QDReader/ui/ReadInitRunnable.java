/*
 * Runs the reader's start-up sequence for the owning task's activity in a fixed order. It records
 * the read time, loads book info, prepares bitmaps, starts the timer and opens the book, then
 * shows the page and popup menu.
 */
package com.jaltelio.QDReader.ui;

final class ReadInitRunnable implements Runnable {
    final LayoutChangeTask owner;

    ReadInitRunnable(LayoutChangeTask layoutChangeTask) {
        this.owner = layoutChangeTask;
    }

    @Override
    public final void run() {
        // The current wall-clock time in milliseconds is stored as this book's last read time.
        this.owner.activity.getDataStore().updateLastReadTime(
                this.owner.activity.bookId, System.currentTimeMillis());
        this.owner.activity.loadBookInfo();
        TextReadActivity.callInitBitmaps(this.owner.activity);
        TextReadActivity.startTimer(this.owner.activity);
        TextReadActivity.callOpenBook(this.owner.activity);
        // Both page slots get the same current-page bitmap, so the view starts with no second
        // page.
        this.owner.activity.pageView.setBitmaps(
                this.owner.activity.currentPageBitmap,
                this.owner.activity.currentPageBitmap);
        this.owner.activity.showPopupMenu();
        // Message 1 is queued last, after every set-up step above.
        this.owner.activity.uiHandler.sendEmptyMessage(1);
    }
}
