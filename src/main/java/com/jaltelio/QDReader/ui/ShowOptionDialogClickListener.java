/*
 * Refreshes the charge dialog with the activity's current options and shows it. If no dialog has
 * been created yet, the click does nothing.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class ShowOptionDialogClickListener implements View.OnClickListener {
    final GameRechargeActivity activity;

    ShowOptionDialogClickListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onClick(View v) {
        if (GameRechargeActivity.getChargeDialog(this.activity) != null) {
            GameRechargeActivity.getChargeDialog(this.activity).setOptions(GameRechargeActivity.getOptions(this.activity));
            GameRechargeActivity.getChargeDialog(this.activity).show();
        }
    }
}
