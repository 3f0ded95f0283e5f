/*
 * Keeps a DragableTab header in step with its content: scroll offsets are scaled into the header's
 * offset and redrawn, and selection recolours the header TextViews so only the selected one gets
 * the first colour.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class DragableTabListener
  implements TabChangeListener
{
  final DragableTab tab;

  DragableTabListener(DragableTab paramDragableTab)
  {
    this.tab = paramDragableTab;
  }

  @Override
  public final void onTabScrolled(int paramInt)
  {
    // Dividing by the child count scales the content scroll to the header; a scroll of 900 over 3
    // tabs gives an offset of 300. Integer division drops the remainder.
    this.tab.header.offset = paramInt / this.tab.header.getChildCount();
    this.tab.header.postInvalidate();
  }

  @Override
  public final void onTabSelected(int paramInt)
  {
    for (int i = 0; i < this.tab.header.getChildCount(); i++)
    {
      TextView localTextView = (TextView)this.tab.header.getChildAt(i);
      if (i == paramInt)
        localTextView.setTextColor(-16777216);
      else
        localTextView.setTextColor(-13421773);
    }
    if (this.tab.adapter != null)
    {
      TabSelectionCallback localTabSelectionCallback = this.tab.adapter;
    }
  }
}
