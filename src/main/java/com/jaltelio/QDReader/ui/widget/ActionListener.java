/*
 * Callback pair that lets a caller react to confirmation or cancellation.
 */
package com.jaltelio.QDReader.ui.widget;

public interface ActionListener {
    public void onConfirm();
    public void onCancel();
}
