/*
 * Reset button handler for ActionDialog: it resets the content view for the dialog's position,
 * then reports that same position to the ColorPickListener.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.content.DialogInterface;

/**
 * 恢复默认按钮监听器
 */
final class ResetClickListener implements DialogInterface.OnClickListener {
    final ActionDialog dialog;

    ResetClickListener(ActionDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.contentView.reset(dialog.position);
        dialog.callback.onPick(dialog.position);
    }
}
