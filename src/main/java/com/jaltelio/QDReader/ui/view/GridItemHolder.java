package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder
{
  public TextView countView;
  public ImageView imageView;
  public TextView nameView;
  public TextView titleView;
  final RecommendView recommendView;

  GridItemHolder(RecommendView paramRecommendView)
  {
    this.recommendView = paramRecommendView;
  }
}
