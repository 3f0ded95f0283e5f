package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class StoreItemHolder
{
  ImageView arrowIcon;
  TextView authorView;
  public LinearLayout container;
  TextView countView;
  TextView descView;
  public TextView moreText;
  public TextView ratingView;
  public RelativeLayout rightLayout;
  public TextView timeView;
  public ImageView tagIcon;
  public TextView titleView;
  public ImageView stateIcon;
  public TextView priceView;
  public TextView readView;
  public TextView updateView;
  public TextView categoryView;
  ImageView coverImage;
  ImageView badgeImage;
}
