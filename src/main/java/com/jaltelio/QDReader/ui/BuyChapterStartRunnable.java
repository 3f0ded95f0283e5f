/*
 * Starts chapter loading on a new background thread when posted.
 */
package com.jaltelio.QDReader.ui;

/**
 * Runnable to start chapter loading.
 */
final class BuyChapterStartRunnable implements Runnable {
    final BuyChapterActivity activity;

    BuyChapterStartRunnable(BuyChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The thread is kept in the activity's pendingThread field before it starts, so the
        // activity holds a reference to it.
        activity.pendingThread = new Thread(new BuyChapterLoadTask(this));
        activity.pendingThread.start();
    }
}
