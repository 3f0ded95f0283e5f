/*
 * Click listener that passes the clicked view, cast to TextView, to the activity's
 * toggleFilterGroup; attaching it to any other view type makes the cast throw.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.TextView;

final class FilterTextClickListener
  implements View.OnClickListener
{
  final BigSearchHeaderView_FliterActivity activity;

  FilterTextClickListener(BigSearchHeaderView_FliterActivity paramBigSearchHeaderView_FliterActivity)
  {
    this.activity = paramBigSearchHeaderView_FliterActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.toggleFilterGroup((TextView)paramView);
  }
}
