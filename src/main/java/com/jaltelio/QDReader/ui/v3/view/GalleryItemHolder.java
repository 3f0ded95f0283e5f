/*
 * View holder for a gallery item, caching its cover, info and name views so GalleryAdapter can
 * refill a recycled view without new lookups.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryItemHolder
{
  public ImageView coverView;
  public TextView inforView;
  public TextView nameView;
  final FindView findView;

  private GalleryItemHolder(FindView findView)
  {
    this.findView = findView;
  }

  GalleryItemHolder(FindView findView, byte dummy)
  {
    this(findView);
  }
}
