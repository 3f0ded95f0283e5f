/*
 * Click handler for DragableTabCenter header items: the clicked view's tag must hold its Integer
 * tab index, which is passed to the center's tabLayout.selectTab.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class DragableTabCenterClickListener
  implements View.OnClickListener
{
  final DragableTabCenter center;

  DragableTabCenterClickListener(DragableTabCenter paramDragableTabCenter)
  {
    this.center = paramDragableTabCenter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A view without an Integer tag fails here with a ClassCastException or NullPointerException.
    this.center.tabLayout.selectTab(((Integer)paramView.getTag()).intValue());
  }
}
