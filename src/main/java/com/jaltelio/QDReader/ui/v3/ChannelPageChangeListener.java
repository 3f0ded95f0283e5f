/*
 * Keeps NewChannelActivity in step with its pager: on selection the tab states are updated and
 * that page's view loads its data; scroll events are ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.component.ChannelActionListener;

final class ChannelPageChangeListener
  implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  final NewChannelActivity activity;

  ChannelPageChangeListener(NewChannelActivity channelActivity)
  {
    this.activity = channelActivity;
  }

  // A page was selected: update the tabs and load the page's content.
  @Override
  public final void onPageSelected(int position)
  {
    // Every view in channelViews must implement ChannelActionListener, or this cast fails.
    this.activity.updateTabEnabled(position);
    ((ChannelActionListener)this.activity.channelViews.get(position)).loadData();
  }

  @Override
  public final void onPageScrolled(int position, float offset, int offsetPixels)
  {
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }
}
