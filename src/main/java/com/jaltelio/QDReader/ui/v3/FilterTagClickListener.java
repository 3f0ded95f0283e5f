/*
 * Handles a click on a filter tag whose view tag is a SearchFilterHolder. It makes the holder's
 * image visible and records a query fragment for each parameter name equal to the holder's value.
 * It then stores the holder's key as selectedKey and passes the holder's layout to
 * updateSelectionState.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

final class FilterTagClickListener
  implements View.OnClickListener
{
  final BigSearchHeaderView_FliterActivity activity;

  FilterTagClickListener(BigSearchHeaderView_FliterActivity paramBigSearchHeaderView_FliterActivity)
  {
    this.activity = paramBigSearchHeaderView_FliterActivity;
  }

  public final void onClick(View paramView)
  {
    SearchFilterHolder localSearchFilterHolder = (SearchFilterHolder)paramView.getTag();
    localSearchFilterHolder.imageView.setVisibility(0);
    for (int i = 0; ; i++)
    {
      if (i < this.activity.paraNames.length)
      {
        // Every parameter slot is checked, and each one whose name matches is overwritten. For
        // example, value "sort" with key "3" stores "&sort=3".
        if (localSearchFilterHolder.value.equals(this.activity.paraNames[i]))
          this.activity.selectedValues[i] = ("&" + localSearchFilterHolder.value + "=" + localSearchFilterHolder.key);
      }
      else
      {
        this.activity.selectedKey = localSearchFilterHolder.key;
        PredicateLayout localPredicateLayout = localSearchFilterHolder.layout;
        this.activity.updateSelectionState(localPredicateLayout);
        return;
      }
    }
  }
}
