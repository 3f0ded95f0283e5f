/*
 * Holds one category row's name text and cancel button so that recycled rows skip view lookups.
 */
package com.jaltelio.QDReader.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
  public ImageView cancelButton;
  public TextView nameText;
}
