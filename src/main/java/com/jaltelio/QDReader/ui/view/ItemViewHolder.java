/*
 * Holds the child views of one book row so they are filled without repeated lookups.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder
{
  public ImageView coverImage;
  public TextView timeView;
  public TextView titleView;
  public TextView ratingView;
  public TextView authorView;
  public TextView countView;
  public TextView subtitleView;
}
