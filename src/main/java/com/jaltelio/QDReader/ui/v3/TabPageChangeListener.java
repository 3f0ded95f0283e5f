package com.jaltelio.QDReader.ui.v3;

import android.support.v4.view.$OOOOOOOOOOOOOOOOOO;

import com.jaltelio.QDReader.widget.ChannelActionListener;

final class TabPageChangeListener
  implements $OOOOOOOOOOOOOOOOOO
{
  final BookStore_SiteType_Activity activity;

  TabPageChangeListener(BookStore_SiteType_Activity paramBookStore_SiteType_Activity)
  {
    this.activity = paramBookStore_SiteType_Activity;
  }

  public final void $OOOOOOOOOOOOO(int paramInt)
  {
  }

  public final void $OOOOOOOOOOOOOOOO(int paramInt, float paramFloat)
  {
  }

  // Page selected: update the tab bar and trigger the page's action
  public final void $OOOOOOOOOOOOOOOO(int paramInt)
  {
    this.activity.updateTabEnabled(paramInt);
    ((ChannelActionListener)this.activity.pageViews.get(paramInt)).performAction();
  }
}
