package com.jaltelio.QDReader.ui.reader;

import android.view.View;
import android.widget.PopupWindow;

public final class CancelListener extends PopupWindow {
    ReaderMenuLayout menu;
    public CancelListener(View contentView, int width, int height) {
        super(contentView, width, height);
        this.menu = (ReaderMenuLayout) contentView;
    }

    @Override
    public final void dismiss() {
        this.menu.hide();
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            super.showAtLocation(parent, gravity, x, y);
            this.menu.show();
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
