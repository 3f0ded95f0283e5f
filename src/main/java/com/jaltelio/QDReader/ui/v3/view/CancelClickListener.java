/*
 * Dismisses the dialog it is attached to through DialogUtil; InteractionView sets it as the cancel
 * button of the month-ticket dialog.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final InteractionView owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    	com.jaltelio.QDReader.util.DialogUtil.dismiss(dialogInterface);
    }

    CancelClickListener(InteractionView view) {
        owner = view;
    }
}
