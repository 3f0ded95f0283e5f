package com.jaltelio.QDReader.ui;

import android.widget.CheckBox;
import android.widget.TextView;

final class ChapterItemHolder
{
  public CheckBox checkBox;
  public TextView priceText;
  public TextView priceType;
  public TextView chapterName;

  ChapterItemHolder()
  {
  }

  ChapterItemHolder(byte paramByte)
  {
    this();
  }
}
