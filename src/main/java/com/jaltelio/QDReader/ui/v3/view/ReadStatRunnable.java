package com.jaltelio.QDReader.ui.v3.view;

final class ReadStatRunnable implements Runnable {
    final FullscreenToggleRunnable owner;
    
    ReadStatRunnable(FullscreenToggleRunnable toggle) {
        this.owner = toggle;
    }
    
    @Override
    public final void run() {
        owner.owner.activity.getReadStatManager().saveReadTime(
            owner.owner.activity.bookId, System.currentTimeMillis());
        
        ReadContainerView.loadChapters(owner.owner);
        ReadContainerView.loadBackground(owner.owner);
        ReadContainerView.setupPageProvider(owner.owner);
        
        owner.owner.pageView.setBitmaps(
            owner.owner.currentBitmap, owner.owner.currentBitmap);
        owner.owner.bookmarkManager.sync();
        ReadContainerView.refreshFontSettings(owner.owner);
        owner.owner.handler.sendEmptyMessage(1);
    }
}
