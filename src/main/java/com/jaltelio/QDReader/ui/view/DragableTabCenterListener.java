/*
 * Reacts to tab changes in a DragableTabCenter by restyling every header TextView and scrolling
 * the selected one to the middle. It then forwards the selected tab view to the center's
 * clickListener if one is set; scroll events are ignored.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class DragableTabCenterListener
  implements TabChangeListener
{
  final DragableTabCenter center;

  DragableTabCenterListener(DragableTabCenter paramDragableTabCenter)
  {
    this.center = paramDragableTabCenter;
  }

  @Override
  public final void onTabScrolled(int paramInt)
  {
  }

  @Override
  public final void onTabSelected(int paramInt)
  {
    // Header children must be TextViews and must line up by index with the tabs.
    for (int i = 0; i < this.center.header.getChildCount(); i++)
    {
      TextView localTextView = (TextView)this.center.header.getChildAt(i);
      if (i == paramInt)
      {
        // The selected tab is disabled, so taps on it are not acted on; every other tab is
        // re-enabled.
        localTextView.setEnabled(false);
        localTextView.setTextColor(-3407872);
        localTextView.setTextSize(14.0F);
        // j is the margin that centres the tab: a center width of 480 and a tab width of 120 give
        // j = 180, so scrolling to the tab's left minus 180 puts it in the middle.
        int j = (this.center.getWidth() - localTextView.getWidth()) / 2;
        this.center.scrollView.smoothScrollTo(localTextView.getLeft() - j, 0);
      }
      else
      {
        localTextView.setEnabled(true);
        localTextView.setTextColor(-13421773);
      }
    }
    if (this.center.clickListener != null)
      this.center.clickListener.onViewClick(this.center.tabLayout.getChildAt(paramInt));
  }
}
