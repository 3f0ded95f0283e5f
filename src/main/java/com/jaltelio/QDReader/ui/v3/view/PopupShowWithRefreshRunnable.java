/*
 * Refreshes a popup's contents and then shows it at the bottom center of the page view. The page
 * view's left and top are used as offsets.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.Gravity;
import android.widget.PopupWindow;

final class PopupShowWithRefreshRunnable implements Runnable {
    final ReadContainerView owner;
    private final PopupRefresher refresher;
    private final PopupWindow window;
    
    PopupShowWithRefreshRunnable(ReadContainerView container,
        PopupRefresher refresher, PopupWindow window) {
        this.owner = container;
        this.refresher = refresher;
        this.window = window;
    }
    
    @Override
    public final void run() {
        // The refresh runs inside the same try. If it throws, the popup is not shown and only a
        // stack trace is printed.
        try {
            refresher.refresh();
            window.showAtLocation(owner.pageView, 
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, owner.pageView.getLeft(), owner.pageView.getTop());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
