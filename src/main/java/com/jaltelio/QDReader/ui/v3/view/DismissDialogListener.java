/*
 * Negative-button handler of the extend-bag dialog: closes the dialog, then shows the activity's
 * loading indicator, reaching the activity through the task's panel.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(ExtendBagDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ExtendBagDialogTask.getPanel(this.task).activity.showLoading();
    }

    final ExtendBagDialogTask task;
}
