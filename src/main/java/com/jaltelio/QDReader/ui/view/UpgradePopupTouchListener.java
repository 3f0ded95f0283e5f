/*
 * A touch listener that keeps a UserCenterView and a PopupWindow. It returns false for every
 * event, so it never consumes the touch and the view's own handling still runs.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class UpgradePopupTouchListener implements View.OnTouchListener {
    /**
     * May be null; the ACTION_DOWN check handles that before asking whether the popup is showing.
     */
    private final PopupWindow window;

    UpgradePopupTouchListener(UserCenterView userCenterView, PopupWindow window) {
        this.userCenterView = userCenterView;
        this.window = window;
    }
    final UserCenterView userCenterView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if ((this.window != null) && this.window.isShowing()) {
            }          
        }

        return false;
    }
}
