/*
 * Handles clicks on the charge screen: the back button finishes the activity, the pay button
 * requests the goods list, and any other view id does nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ChargeClickListener implements View.OnClickListener {
    final UnicomCdmaMessageChargeActivity activity;

    ChargeClickListener(UnicomCdmaMessageChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.back:
                this.activity.finish();
                return;
            // The pay case has no body and leaves the switch to reach the request below.
            case R.id.pay:
        }
        UnicomCdmaMessageChargeActivity.requestGoods(this.activity);
    }
}
