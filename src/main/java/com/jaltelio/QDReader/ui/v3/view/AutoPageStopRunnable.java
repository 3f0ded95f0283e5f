package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.pageview.ReaderPageView;

final class AutoPageStopRunnable implements Runnable {
    final ReadContainerView owner;
    
    AutoPageStopRunnable(ReadContainerView container) {
        this.owner = container;
    }
    
    @Override
    public final void run() {
        if (owner.pageView != null && owner.pageView instanceof ReaderPageView) {
            if (owner.pageView.isAutoPlaying()) {
                owner.pageView.abortAnimation();
            }
        }
        owner.refreshPage();
    }
}
