/*
 * Ends any scroll animation still running in scroll mode, then redraws the current page. A
 * ReadScrollView page view with an animation in progress has it aborted first, so the owner's
 * refreshPage call does not draw while the page is still moving.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.pageview.ReadScrollView;

final class AutoPageStopRunnable implements Runnable {
    final ReadContainerView owner;
    
    AutoPageStopRunnable(ReadContainerView container) {
        this.owner = container;
    }
    
    @Override
    public final void run() {
        if (owner.pageView != null && owner.pageView instanceof ReadScrollView) {
            if (owner.pageView.isAnimating()) {
                owner.pageView.abortAnimation();
            }
        }
        owner.refreshPage();
    }
}
