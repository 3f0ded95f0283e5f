/*
 * Dialog button listener for the charge activity that calls its sendSms whichever dialog or button
 * fired it.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class ChargeDialogConfirmListener implements DialogInterface.OnClickListener {
    final UnicomCdmaMessageChargeActivity activity;

    ChargeDialogConfirmListener(UnicomCdmaMessageChargeActivity paramUnicomMessageChargeActivity) {
        this.activity = paramUnicomMessageChargeActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.sendSms();
    }
}
