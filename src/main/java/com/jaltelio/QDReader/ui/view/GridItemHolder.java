/*
 * Holds the cover, name, author and info views of one recommend grid cell, together with its
 * owning RecommendView. The byte constructor ignores its argument and delegates.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder
{
  public TextView info;
  public ImageView cover;
  public TextView name;
  public TextView author;
  final RecommendView recommendView;

  GridItemHolder(RecommendView paramRecommendView)
  {
    this.recommendView = paramRecommendView;
  }

  GridItemHolder(RecommendView paramRecommendView, byte paramByte)
  {
    this(paramRecommendView);
  }
}
