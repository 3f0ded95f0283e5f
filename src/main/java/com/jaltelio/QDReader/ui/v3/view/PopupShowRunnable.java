/*
 * Shows the given popup anchored to the reader's page view, at the bottom and centered
 * horizontally. The page view's left and top are passed as offsets.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.Gravity;
import android.widget.PopupWindow;

final class PopupShowRunnable implements Runnable {
    final ReadContainerView owner;
    private final PopupWindow window;
    
    PopupShowRunnable(ReadContainerView container, PopupWindow popupWindow) {
        this.owner = container;
        this.window = popupWindow;
    }
    
    @Override
    public final void run() {
        // Any exception while showing, such as the anchor's window not being ready, is printed and
        // the popup stays hidden.
        try {
            window.showAtLocation(owner.pageView, 
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, owner.pageView.getLeft(), owner.pageView.getTop());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
