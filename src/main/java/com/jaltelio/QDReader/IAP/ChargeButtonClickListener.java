/*
 * Handles taps on the six price buttons in the charge header. Each case looks up the paycode saved
 * under a fixed key and makes it the current order id. It then places an order through the shared
 * Purchase instance, with this view's ChargeController as the listener, and keeps the returned
 * string as the current product code. Any other view id is ignored.
 */
package com.jaltelio.QDReader.IAP;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ChargeButtonClickListener
  implements View.OnClickListener
{
  final ChargeView chargeView;

  ChargeButtonClickListener(ChargeView chargeView)
  {
    this.chargeView = chargeView;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      return;
    case R.id.one_point_five_yuan_btn:
      // The two calls must run in this order, because order() reads the static orderId that
      // setCurrentOrderId has just written. For example, tapping the three yuan button stores the
      // paycode saved under "THREE", and order() then submits that code. If no paycode is saved
      // under the key, null is submitted. If the order call throws, the product code becomes null.
      ChargeView.setCurrentOrderId(ChargeView.getPaycode(this.chargeView, "ONE POINT FIVE"));
      ChargeView.setCurrentProductCode(ChargeView.order(this.chargeView.activity, ChargeView.getChargeController(this.chargeView)));
      return;
    case R.id.three_yuan_btn:
      ChargeView.setCurrentOrderId(ChargeView.getPaycode(this.chargeView, "THREE"));
      ChargeView.setCurrentProductCode(ChargeView.order(this.chargeView.activity, ChargeView.getChargeController(this.chargeView)));
      return;
    case R.id.four_point_five_yuan_btn:
      ChargeView.setCurrentOrderId(ChargeView.getPaycode(this.chargeView, "FOUR POINT FIVE"));
      ChargeView.setCurrentProductCode(ChargeView.order(this.chargeView.activity, ChargeView.getChargeController(this.chargeView)));
      return;
    case R.id.seven_point_five_yuan_btn:
      ChargeView.setCurrentOrderId(ChargeView.getPaycode(this.chargeView, "SEVEN POINT FIVE"));
      ChargeView.setCurrentProductCode(ChargeView.order(this.chargeView.activity, ChargeView.getChargeController(this.chargeView)));
      return;
    case R.id.fifteen_yuan_btn:
      ChargeView.setCurrentOrderId(ChargeView.getPaycode(this.chargeView, "FIFTEEN"));
      ChargeView.setCurrentProductCode(ChargeView.order(this.chargeView.activity, ChargeView.getChargeController(this.chargeView)));
      return;
    case R.id.thirty_yuan_btn:
      ChargeView.setCurrentOrderId(ChargeView.getPaycode(this.chargeView, "THIRTY"));
      ChargeView.setCurrentProductCode(ChargeView.order(this.chargeView.activity, ChargeView.getChargeController(this.chargeView)));
      return;
    }
  }
}
