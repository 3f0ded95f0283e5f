/*
 * Shows a titled alert with one confirm button when posted, carrying the message and a dismiss
 * flag through to the confirm listener.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;

/**
 * Runnable to show purchase dialog.
 */
final class BuyDialogRunnable implements Runnable {
    final BuyActivity activity;
    private final String message;
    private final boolean dismissOnOk;

    BuyDialogRunnable(BuyActivity activity, String message, boolean dismissOnOk) {
        this.activity = activity;
        this.message = message;
        this.dismissOnOk = dismissOnOk;
    }

    static BuyActivity getActivity(BuyDialogRunnable o) {
        return o.activity;
    }

    @Override
    public final void run() {
        // Returns early so that no dialog is built for an activity that is already closing.
        if (this.activity.isFinishing())
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(this.message);
        builder.setTitle("提示");
        // The confirm listener gets this runnable, the dismissOnOk flag and the same message, so
        // it can act on the tap.
        builder.setPositiveButton("确认", new BuyConfirmListener(this, this.dismissOnOk, this.message));
        builder.show();
    }
}
