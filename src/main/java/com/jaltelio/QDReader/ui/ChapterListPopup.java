package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class ChapterListPopup extends PopupWindow {
    ChapterMenuCallback menu;
    public ChapterListPopup(View contentView, int width, int height) {
        super(contentView, width, height);
        this.menu = (ChapterMenuCallback) contentView;
    }

    @Override
    public final void dismiss() {
        this.menu.dismissMenu();
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
            this.menu.onPopupShown();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final void dismissPopup() {
        try {
            super.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
