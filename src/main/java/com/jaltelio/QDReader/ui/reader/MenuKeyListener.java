package com.jaltelio.QDReader.ui.reader;

import android.view.KeyEvent;
import android.view.View;

final class MenuKeyListener implements View.OnKeyListener {
    final ReaderMenuLayout menu;

    MenuKeyListener(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.menu.hide();
            return true;
        } else if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 82) {
            this.menu.hide();
            return true;
        }
        return false;
    }
}
