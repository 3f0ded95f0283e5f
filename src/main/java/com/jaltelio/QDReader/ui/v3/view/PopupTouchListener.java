/*
 * Dismisses the given popup through DialogUtil on every touch. It returns false so the event is
 * not consumed and the touched view still handles it.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.jaltelio.QDReader.util.DialogUtil;

final class PopupTouchListener implements View.OnTouchListener {
    final ReadContainerView owner;
    private final PopupWindow window;
    
    PopupTouchListener(ReadContainerView container, PopupWindow window) {
        this.owner = container;
        this.window = window;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        DialogUtil.dismissPopup(window);
        return false;
    }
}
