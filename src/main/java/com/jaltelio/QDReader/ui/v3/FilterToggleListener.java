/*
 * Filter button listener: if the button's current text equals 筛选, the filter view is shown; any
 * other text hides it.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

final class FilterToggleListener
  implements View.OnClickListener
{
  final FilterActivity activity;

  FilterToggleListener(FilterActivity paramFilterActivity)
  {
    this.activity = paramFilterActivity;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.filterButton.getText().equals("筛选"))
    {
      this.activity.filterView.show();
      return;
    }
    this.activity.filterView.hide();
  }
}
