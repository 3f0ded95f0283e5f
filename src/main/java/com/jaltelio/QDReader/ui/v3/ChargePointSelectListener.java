/*
 * Selection listener that copies the chosen position's entries from the activity's three parallel
 * lists into selectedGoodsId, orderUrl and selectedIndex, then shows that amount in red in the
 * price view.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

final class ChargePointSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final MessageChargeActivity activity;

  ChargePointSelectListener(MessageChargeActivity paramMessageChargeActivity)
  {
    this.activity = paramMessageChargeActivity;
  }

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.selectedGoodsId = ((String)this.activity.goodsIds.get(paramInt));
    this.activity.orderUrl = ((String)this.activity.goodsNames.get(paramInt));
    // For example, with goodsAmounts [100, 500, 1000], picking position 2 sets selectedIndex to
    // 1000. Each list must have an entry at the position, or get throws.
    this.activity.selectedIndex = ((Integer)this.activity.goodsAmounts.get(paramInt)).intValue();
    this.activity.priceView.setText(Html.fromHtml("充值起点币: <font color='red'>" + this.activity.selectedIndex + "</font>起点币"));
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
