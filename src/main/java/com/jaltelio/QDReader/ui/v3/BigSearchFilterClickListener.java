/*
 * Click listener that, whatever view was clicked, calls the activity's static refreshAllSelections
 * with the stored activity; the clicked view is not used.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class BigSearchFilterClickListener
  implements View.OnClickListener
{
  final BigSearchHeaderView_FliterActivity activity;

  BigSearchFilterClickListener(BigSearchHeaderView_FliterActivity paramBigSearchHeaderView_FliterActivity)
  {
    this.activity = paramBigSearchHeaderView_FliterActivity;
  }

  public final void onClick(View paramView)
  {
    BigSearchHeaderView_FliterActivity.refreshAllSelections(this.activity);
  }
}
