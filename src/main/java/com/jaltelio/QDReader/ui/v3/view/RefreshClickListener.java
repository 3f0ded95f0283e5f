/*
 * Starts a refresh of the owning DropDownToRefreshListView on click unless it is already
 * REFRESHING, so taps made during a refresh do not start another one.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class RefreshClickListener
  implements View.OnClickListener
{
  final DropDownToRefreshListView listView;

  RefreshClickListener(DropDownToRefreshListView paramDropDownToRefreshListView)
  {
    this.listView = paramDropDownToRefreshListView;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (DropDownToRefreshListView.getRefreshState(this.listView) != RefreshState.REFRESHING)
      this.listView.onRefresh();
  }
}
