package com.jaltelio.QDReader.ui.v3;

import android.widget.TextView;

/**
 * View holder for four text views, which the caller assigns.
 */
final class FilterItemHolder
{
  public TextView countView;
  public TextView nameView;
  public TextView priceView;
  public TextView statusView;

  private FilterItemHolder()
  {
  }

  // Package-visible constructor; the byte argument is unused.
  FilterItemHolder(byte paramByte)
  {
    this();
  }
}
