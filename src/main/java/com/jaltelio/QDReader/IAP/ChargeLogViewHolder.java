/*
 * Holds the three text views of one charge log row, stored in its tag.
 */
package com.jaltelio.QDReader.IAP;

import android.widget.TextView;

final class ChargeLogViewHolder
{
  public TextView noticeText;
  public TextView valueText;
  public TextView timeText;
}
