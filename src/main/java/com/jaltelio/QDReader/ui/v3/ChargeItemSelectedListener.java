/*
 * When the user picks an entry in the charge spinner, copies the service id, SMS prefix and amount
 * at that position into the activity's selection fields and shows the amount in the price text.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

final class ChargeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final UnicomCdmaMessageChargeActivity activity;

    ChargeItemSelectedListener(UnicomCdmaMessageChargeActivity paramUnicomMessageChargeActivity) {
        this.activity = paramUnicomMessageChargeActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        this.activity.serviceId = ((String)this.activity.serviceIds.get(paramInt));
        this.activity.smsPrefix = ((String)this.activity.displays.get(paramInt));
        // The serviceIds, displays and amounts lists must stay the same length and order, since
        // one position indexes all three; amounts must hold Integer values for this cast.
        this.activity.selectedPosition = ((Integer)this.activity.amounts.get(paramInt));
        this.activity.priceText.setText(Html.fromHtml("充值阅读币: <font color='red'>" + this.activity.selectedPosition + "</font>阅读币"));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> paramAdapterView) {
    }
}
