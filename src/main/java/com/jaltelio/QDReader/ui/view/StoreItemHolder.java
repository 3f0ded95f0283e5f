/*
 * Holds the views of one store row, with no behavior. Some fields are public, while others, such
 * as author and cover, can only be reached from this package.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class StoreItemHolder
{
  ImageView arrow1;
  TextView author;
  public LinearLayout navLayout;
  TextView chapter;
  TextView classics;
  public TextView extra;
  public TextView finish;
  public RelativeLayout recommendTitle;
  public TextView group;
  public ImageView arrow2;
  public TextView groupTitle;
  public ImageView arrow3;
  public TextView index;
  public TextView mm;
  public TextView name;
  public TextView wordCount;
  ImageView cover;
  ImageView hui;
}
