package com.jaltelio.QDReader.ui.v3;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public final class ChannelPagerAdapter extends android.support.v4.view.PagerAdapter {
  final NewChannelActivity activity;

  public ChannelPagerAdapter(NewChannelActivity channelActivity) {
    this.activity = channelActivity;
  }

  // Number of pages.
  @Override
  public final int getCount()
  {
    int count;
    // A null list counts as zero pages, so the pager shows nothing until the views are set.
    if (this.activity.channelViews == null)
      count = 0;
    else
      count = this.activity.channelViews.size();
    return count;
  }

  // Removes a page view from the pager.
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)object);
  }

  // Whether the view is the page for the given key.
  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // Pages are their own keys, because instantiateItem returns the view itself.
    return view == object;
  }

  // Adds the page view at the position and returns it as its key.
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    Object page;
    // With no views there is nothing to add, and null is returned as the key.
    if (this.activity.channelViews == null) {
      page = null;
      return page;
    }
    container.addView((View)this.activity.channelViews.get(position), 0);
    page = this.activity.channelViews.get(position);
    return page;
  }
}
