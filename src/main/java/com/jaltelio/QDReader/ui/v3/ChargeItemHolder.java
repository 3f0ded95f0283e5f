/*
 * Holds the views of one charge entry as public fields: title, description, time, price, image and
 * warning text, plus several buttons and the layouts around them. Only the byte constructor can be
 * called from outside, and it delegates to the private no-argument one.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChargeItemHolder
{
  public Button actionButton;
  public LinearLayout actionRow;
  public Button altButton;
  public Button cancelButton;
  public TextView descView;
  public ImageView imageView;
  public LinearLayout layout2;
  public Button okButton;
  public LinearLayout priceLayout;
  public TextView priceView;
  public TextView timeView;
  public TextView titleView;
  public LinearLayout topLayout;
  public LinearLayout warningLayout;
  public TextView warningView;

  private ChargeItemHolder()
  {
  }

  // Package-visible constructor; the byte argument is unused.
  ChargeItemHolder(byte paramByte)
  {
    this();
  }
}
