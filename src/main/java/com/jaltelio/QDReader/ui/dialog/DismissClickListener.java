/*
 * Click listener that closes the ListDialog it was given; ListDialog attaches it to its cancel
 * button.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.view.View;

/**
 * 取消按钮监听器
 */
final class DismissClickListener implements View.OnClickListener {
    final ListDialog dialog;

    DismissClickListener(ListDialog listDialog) {
        this.dialog = listDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
