/*
 * Holds the four child views of one file browser row, stored as the row's tag so that recycling
 * skips the lookups.
 */
package com.jaltelio.QDReader.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
    CheckBox checkBox;
    ImageView iconView;
    TextView nameText;
    TextView sizeText;

    private FileViewHolder() {
    }

    FileViewHolder(byte b) {
        this();
    }
}
