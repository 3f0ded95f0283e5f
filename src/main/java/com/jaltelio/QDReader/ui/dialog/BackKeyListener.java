/*
 * Dialog key listener that consumes the back key, on both press and release, so the back key
 * cannot close the dialog; other keys pass through.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听器
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {


    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
