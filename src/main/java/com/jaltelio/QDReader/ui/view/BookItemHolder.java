/*
 * Plain holder for the image, text and layout views of one book row; it has no behavior, and
 * whatever fills it decides which of its fields are set.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class BookItemHolder
{
  public ImageView addBook;
  public TextView author;
  public LinearLayout lastLayout;
  public TextView chapter;
  public TextView extra;
  public TextView index;
  public ImageView hui;
  public TextView name;
  public TextView time;
  public ImageView cover;
  public TextView wordCount;
  public TextView unitCount;
  public TextView unitSaleCount;
}
