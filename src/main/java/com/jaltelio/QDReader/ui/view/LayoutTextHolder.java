/*
 * Pairs a row's layout with its text view for reuse.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.LinearLayout;
import android.widget.TextView;

final class LayoutTextHolder
{
  public LinearLayout layout;
  public TextView textView;
}
