/*
 * Pager adapter that shows the views held in the activity's pageViews list, using each View object
 * itself as the key for its page.
 */
package com.jaltelio.QDReader.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public final class CategoryLoadListener extends PagerAdapter
{
  final BookStore_PaiHang_Activity activity;

  public CategoryLoadListener(BookStore_PaiHang_Activity paramBookStore_PaiHang_Activity)
  {
    this.activity = paramBookStore_PaiHang_Activity;
  }

  @Override
  public final int getCount()
  {
    // A null list counts as zero pages, so the pager stays empty until pageViews is set.
    if (this.activity.pageViews == null)
      return 0;
    return this.activity.pageViews.size();
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Comparing by identity works because instantiateItem returns the page View itself as the key.
    return paramView == paramObject;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    if (this.activity.pageViews == null)
      return null;
    paramViewGroup.addView((View)this.activity.pageViews.get(paramInt), 0);
    return this.activity.pageViews.get(paramInt);
  }

  /**
   * Uses the older overload that takes a View, casts the container to ViewPager and removes the
   * same View object that instantiateItem added.
   */
  @Override
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)paramObject);
  }
}
