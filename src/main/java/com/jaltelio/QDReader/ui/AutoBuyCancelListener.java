/*
 * Dialog button listener for the auto-buy screen. It ignores the dialog and the button index and
 * always restarts the activity's data load.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class AutoBuyCancelListener implements DialogInterface.OnClickListener {
    final AutoBuyActivity activity;

    AutoBuyCancelListener(AutoBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AutoBuyActivity.startDataLoad(activity);
    }
}
