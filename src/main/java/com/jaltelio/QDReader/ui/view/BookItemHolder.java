package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BookItemHolder
{
  public ImageView arrowIcon;
  public TextView authorView;
  public LinearLayout container;
  public TextView countView;
  public TextView descView;
  public TextView moreText;
  public ImageView statusIcon;
  public TextView tagView;
  public TextView titleView;
  public ImageView coverView;
  public TextView categoryView;
  public TextView timeView;
  public TextView updateView;
}
