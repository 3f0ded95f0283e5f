/*
 * Closes a popup when a touch falls above its visible content. It compares the touch's y against
 * the anchor view's height minus the height of the container's first child.
 */
package com.jaltelio.QDReader.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.util.DialogUtil;

final class OutsideTouchListener implements View.OnTouchListener {
    final ChapterPopupManager host;
    private final View container;
    private final PopupWindow popupWindow;

    OutsideTouchListener(ChapterPopupManager host, View container, PopupWindow popupWindow) {
        this.host = host;
        this.container = container;
        this.popupWindow = popupWindow;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // With anchor height 1920 and child height 600, any y below 1320 dismisses; the container
        // must be a LinearLayout with at least one child.
        if (event.getY() < ((float) (this.host.anchorView.getHeight() - ((LinearLayout) this.container).getChildAt(0).getHeight())) && this.popupWindow != null && this.popupWindow.isShowing()) {
            DialogUtil.dismissPopup(this.popupWindow);
        }
        return false;
    }
}
