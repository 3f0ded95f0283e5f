/*
 * Click handler for DragableTab header items that reads the Integer tab index from the clicked
 * view's tag and selects that tab in the tab's space view.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class DragableTabClickListener
  implements View.OnClickListener
{
  final DragableTab tab;

  DragableTabClickListener(DragableTab paramDragableTab)
  {
    this.tab = paramDragableTab;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.tab.space.selectTab(((Integer)paramView.getTag()).intValue());
  }
}
