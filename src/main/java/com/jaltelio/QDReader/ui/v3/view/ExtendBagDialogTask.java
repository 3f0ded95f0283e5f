/*
 * Shows an alert with a given message on the panel's activity, offering an extend-bag button only
 * when canExtend is positive and always a dismiss button.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;

final class ExtendBagDialogTask implements Runnable {
    ExtendBagDialogTask(RentUnitView panel, String message, int canExtend) {
        this.panel = panel;
        this.message = message;
        this.canExtend = canExtend;
    }

    static RentUnitView getPanel(ExtendBagDialogTask task) {
        return task.panel;
    }

    @Override
    public final void run() {
        // Skips the dialog once the activity is finishing, so nothing is shown on a closing
        // screen.
        if (!this.panel.activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.panel.activity);
            builder.setMessage(this.message);
            if (this.canExtend > 0) {
                builder.setPositiveButton("月租包扩容", new ExtendBagPositiveListener(this));
            }

            builder.setNegativeButton("我知道了", new DismissDialogListener(this));
            builder.show();
        }

    }

    private final int canExtend;
    private final String message;
    final RentUnitView panel;
}
