package com.jaltelio.QDReader.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.util.DialogUtil;

final class ReadPopupTouchListener implements View.OnTouchListener {
    final TextReadActivity activity;

    ReadPopupTouchListener(TextReadActivity textReadActivity) {
        this.activity = textReadActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = (int) event.getX();
        int j = (int) event.getY();
        Rect rect = new Rect();
        boolean inside = rect.contains(i, j);
        if (!inside) {
            DialogUtil.dismissPopup(this.activity.popupWindow2);
        }
        return false;
    }
}
