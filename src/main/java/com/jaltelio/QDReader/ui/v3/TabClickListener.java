/*
 * Handles a tab click by reading the TabTag stored on the TextView, recording its channelId as the
 * activity's selectedTab and selecting the pager page at its index.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.widget.TextView;

final class TabClickListener
  implements View.OnClickListener
{
  final NewChannelActivity activity;

  TabClickListener(NewChannelActivity channelActivity)
  {
    this.activity = channelActivity;
  }

  @Override
  public final void onClick(View view)
  {
    TabTag tag = (TabTag)((TextView)view).getTag();
    this.activity.selectedTab = tag.channelId;
    this.activity.selectPage(tag.index);
  }
}
