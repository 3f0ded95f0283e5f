/*
 * Holder caching four text views of a list row; the byte argument of the package constructor is
 * ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.TextView;

final class TextViewHolder
{
  public TextView firstText;
  public TextView fourthText;
  public TextView secondText;
  public TextView thirdText;

  private TextViewHolder()
  {
  }

  TextViewHolder(byte paramByte)
  {
    this();
  }
}
