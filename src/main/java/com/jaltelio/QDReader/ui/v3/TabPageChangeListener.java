/*
 * Reacts to page changes in the store's tab pager; only selection matters, and the scrolling
 * callbacks do nothing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.component.ChannelActionListener;

final class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final BookStore_SiteType_Activity activity;

  TabPageChangeListener(BookStore_SiteType_Activity paramBookStore_SiteType_Activity)
  {
    this.activity = paramBookStore_SiteType_Activity;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt, float paramFloat, int paramInt2)
  {
  }

  // Page selected: update the tab bar and trigger the page's action
  public final void onPageSelected(int paramInt)
  {
    // The tab bar is updated before loading. Every entry in pageViews must implement
    // ChannelActionListener, or the cast below throws.
    this.activity.updateTabEnabled(paramInt);
    ((ChannelActionListener)this.activity.pageViews.get(paramInt)).loadData();
  }
}
