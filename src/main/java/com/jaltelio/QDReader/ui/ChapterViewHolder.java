package com.jaltelio.QDReader.ui;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChapterViewHolder
{
  public CheckBox checkBox;
  public TextView priceView;
  public TextView statusView;
  public TextView titleView;

  private ChapterViewHolder()
  {
  }

  ChapterViewHolder(byte paramByte)
  {
    this();
  }
}
