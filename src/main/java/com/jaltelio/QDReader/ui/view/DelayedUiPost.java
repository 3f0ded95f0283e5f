/*
 * Sleeps 100 ms on whatever thread runs it, then posts an ImageBitmapSetter for the same index to
 * the UI thread of the owning listener's activity. An interrupted sleep is logged, and the post
 * still happens.
 */
package com.jaltelio.QDReader.ui.view;

final class DelayedUiPost implements Runnable {
    final BookStoreSpinnerListener listener;
    private final int index;

    DelayedUiPost(BookStoreSpinnerListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100L);
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }

        BookStoreSpinnerListener.getOwner(this.listener).activity.runOnUiThread(new ImageBitmapSetter(this, this.index));
    }
}
