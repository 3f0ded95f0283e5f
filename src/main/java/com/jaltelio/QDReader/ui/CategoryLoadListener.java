package com.jaltelio.QDReader.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public final class CategoryLoadListener extends android.support.v4.view.$000000000000
{
  final BookStore_PaiHang_Activity activity;

  public CategoryLoadListener(BookStore_PaiHang_Activity paramBookStore_PaiHang_Activity)
  {
    this.activity = paramBookStore_PaiHang_Activity;
  }

  @Override
  public final int $OOOOOOOOOOOOOOOO()
  {
    if (this.activity.pageViews == null)
      return 0;
    return this.activity.pageViews.size();
  }

  @Override
  public final boolean $OOOOOOOOOOOOO(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  @Override
  public final Object $OOOOOOOOOOOOOOOO(ViewGroup paramViewGroup, int paramInt)
  {
    if (this.activity.pageViews == null)
      return null;
    paramViewGroup.addView((View)this.activity.pageViews.get(paramInt), 0);
    return this.activity.pageViews.get(paramInt);
  }

  @Override
  public final void $OOOOOOOOOOOOOOOO(View paramView, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)paramObject);
  }
}
