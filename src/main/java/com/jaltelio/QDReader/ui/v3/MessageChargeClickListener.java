/*
 * Routes clicks on the message-charge screen: back closes it, and pay calls submitCharge. Clicks
 * from any other view do nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class MessageChargeClickListener
  implements View.OnClickListener
{
  final MessageChargeActivity activity;

  MessageChargeClickListener(MessageChargeActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.back:
      this.activity.finish();
      break;
    case R.id.pay:
      MessageChargeActivity.submitCharge(this.activity);
      break;
    default:
      break;
    }
  }
}
