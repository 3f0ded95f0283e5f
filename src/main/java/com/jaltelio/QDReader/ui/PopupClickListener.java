/*
 * Click listener for BuyActivity's unit popup. Each of the three known buttons dismisses the popup
 * and snaps dragSpace to page 0, 1 or 2; any other view id is ignored.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class PopupClickListener
  implements View.OnClickListener
{
  final BuyActivity activity;

  PopupClickListener(BuyActivity paramBuyActivity)
  {
    this.activity = paramBuyActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      return;
    case R.id.pop_rent:
      this.activity.dismissUnitPopup();
      this.activity.dragSpace.snapToPage(0);
      return;
    case R.id.pop_unit:
      this.activity.dismissUnitPopup();
      this.activity.dragSpace.snapToPage(1);
      return;
    // pop_buy falls out of the switch to reach the page 2 snap below.
    case R.id.pop_buy:
    }
    this.activity.dismissUnitPopup();
    this.activity.dragSpace.snapToPage(2);
  }
}
