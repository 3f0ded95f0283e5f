/*
 * Installed by FilterView.showPopup as the popup window's touch interceptor; on a down event
 * (action code 0) with a popup present it only queries isShowing, and has no other effect.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class FilterPopupTouchListener implements android.view.View.OnTouchListener {
    final FilterView filterView;

    FilterPopupTouchListener(FilterView filterview) {
        super();
        filterView = filterview;
    }

    // never consumes the touch; the popup handles it itself
    public boolean onTouch(View view, MotionEvent motionevent) {
        if(motionevent.getAction() == 0 && filterView.popupWindow != null) {
            filterView.popupWindow.isShowing();
        }
        return false;
    }
}
