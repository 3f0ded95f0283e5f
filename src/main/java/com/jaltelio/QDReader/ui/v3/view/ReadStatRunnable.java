/*
 * Runs on the background thread that FullscreenToggleRunnable starts. It stamps the book's last
 * read time, then loads the chapter record, bitmaps and page content in that order.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class ReadStatRunnable implements Runnable {
    final FullscreenToggleRunnable owner;
    
    ReadStatRunnable(FullscreenToggleRunnable toggle) {
        this.owner = toggle;
    }
    
    @Override
    public final void run() {
        owner.owner.activity.getDataStore().updateLastReadTime(
            owner.owner.activity.bookId, System.currentTimeMillis());
        
        ReadContainerView.loadChapterRecord(owner.owner);
        ReadContainerView.initBitmapsFor(owner.owner);
        ReadContainerView.loadPageContentFor(owner.owner);
        
        // Both slots get currentBitmap, so no separate next page exists until a touch sets
        // nextBitmap.
        owner.owner.pageView.setBitmaps(
            owner.owner.currentBitmap, owner.owner.currentBitmap);
        ReadContainerView.startPageTimer(owner.owner);
        // After the page timer starts, message 1 tells the UI handler that loading has finished.
        owner.owner.uiHandler.sendEmptyMessage(1);
    }
}
