package com.jaltelio.QDReader.ui;

import android.view.KeyEvent;
import android.view.View;

final class KeyBackMenuListener implements View.OnKeyListener {
    final ReaderMenu menu;

    KeyBackMenuListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.menu.dismiss();
            return true;
        } else if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 82) {
            this.menu.dismiss();
            return true;
        }
        return false;
    }
}
