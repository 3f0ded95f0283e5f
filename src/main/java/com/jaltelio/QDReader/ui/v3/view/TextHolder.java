/*
 * Holds one TextView; the byte constructor only calls the private one.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.TextView;

final class TextHolder {
    public TextView textView;
    private TextHolder() {
    }

    TextHolder(byte unused) {
        this();
    }
}
