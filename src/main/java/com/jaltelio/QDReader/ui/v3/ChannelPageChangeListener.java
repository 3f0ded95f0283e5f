package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.widget.ChannelActionListener;

final class ChannelPageChangeListener
  implements android.support.v4.view.$OOOOOOOOOOOOOOOOOO
{
  final NewChannelActivity activity;

  ChannelPageChangeListener(NewChannelActivity channelActivity)
  {
    this.activity = channelActivity;
  }

  // A page was selected: update the tabs and load the page's content.
  @Override
  public final void $OOOOOOOOOOOOOOOO(int position)
  {
    this.activity.updateTabEnabled(position);
    ((ChannelActionListener)this.activity.channelViews.get(position)).load();
  }

  @Override
  public final void $OOOOOOOOOOOOOOOO(int position, float offset)
  {
  }

  @Override
  public final void $OOOOOOOOOOOOO(int state)
  {
  }
}
