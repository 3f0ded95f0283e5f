/*
 * Callback that receives the list position of the charge option the user picked.
 */
package com.jaltelio.QDReader.ui;

public interface OnOptionSelectedListener {
    void onOptionSelected(int i);
}
