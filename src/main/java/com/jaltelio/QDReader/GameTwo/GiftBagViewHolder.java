/*
 * Holds the title, description, time, icon and action button widgets of one gift bag row, along
 * with its manager. GiftBagLoadRunnable sends it in its Message.
 */
package com.jaltelio.QDReader.GameTwo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class GiftBagViewHolder
{
  public TextView titleText;
  public TextView descText;
  public Button actionButton;
  public TextView timeText;
  public ImageView iconImage;
  final GameGiftBagViewManage manage;

  public GiftBagViewHolder(GameGiftBagViewManage paramGameGiftBagViewManage)
  {
    this.manage = paramGameGiftBagViewManage;
  }
}
