/*
 * Receives the sent and delivered reports for the charge SMS, handling only intents that carry a
 * to extra. A result code of -1 on either report hides the loading layout, shows a success toast
 * and closes the charge screen. Any other code opens the SMS app instead.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsResultReceiver extends BroadcastReceiver {
    final UnicomCdmaMessageChargeActivity activity;

    SmsResultReceiver(UnicomCdmaMessageChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (intent.hasExtra("to")) {
            if (action.equalsIgnoreCase("SENT_SMS_ACTION")) {
                // -1 is Activity.RESULT_OK, the code the platform reports when the message went
                // out.
                if (getResultCode()== -1) {
                    activity.loadingLayout.setVisibility(8);
                    Toast.makeText(activity, "充值成功，将会在几分钟内到账", 0).show();
                    activity.finish();
                } else {
                    activity.openSmsApp();
                }
            } else if (action.equalsIgnoreCase("DELIVERED_SMS_ACTION")) {
                if (getResultCode()== -1) {
                    activity.loadingLayout.setVisibility(8);
                    Toast.makeText(activity, "充值成功，将会在几分钟内到账", 0).show();
                    activity.finish();
                } else {
                    activity.openSmsApp();
                }
            }

        }
    }
}
