/*
 * Receives the praise dialog's confirm and cancel button clicks.
 */
package com.jaltelio.QDReader.ui.dialog;

public interface PraiseActionCallback {
    void onOkClick();
    void onCancelClick();
}
