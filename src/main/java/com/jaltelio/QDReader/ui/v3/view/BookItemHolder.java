/*
 * Groups the cover, text and add-button views of one book row in a single object.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;
import android.widget.TextView;

final class BookItemHolder
{
  public TextView authorView;
  public TextView chapterView;
  public ImageView coverView;
  public TextView extraView;
  public TextView indexView;
  public TextView nameView;
  public TextView timeView;
  public TextView wordCountView;
  public ImageView addButton;
}
