/*
 * Plain holder pairing a day's text view with its level image.
 */
package com.jaltelio.QDReader.sign;

import android.widget.ImageView;
import android.widget.TextView;

public final class CalendarDayHolder
{
  public TextView dayText;
  public ImageView levelImage;
}
