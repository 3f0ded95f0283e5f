/*
 * Dialog button handler that opens ChargeMainActivity from the game recharge activity, using that
 * activity's startActivityClass helper and its context.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class GoToChargeClickListener implements DialogInterface.OnClickListener {
    final GameRechargeActivity activity;

    GoToChargeClickListener(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityClass(GameRechargeActivity.getContext(this.activity), ChargeMainActivity.class);
    }
}
