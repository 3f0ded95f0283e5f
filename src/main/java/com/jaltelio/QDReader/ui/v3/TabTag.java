/*
 * Tag data for a channel tab that TabClickListener reads: page index, channel id and title; the
 * byte constructor argument is ignored.
 */
package com.jaltelio.QDReader.ui.v3;

final class TabTag
{
  public int index;
  public int channelId;
  public String title;
  final NewChannelActivity activity;

  private TabTag(NewChannelActivity channelActivity)
  {
    this.activity = channelActivity;
  }

  TabTag(NewChannelActivity channelActivity, byte flag)
  {
    this(channelActivity);
  }
}
