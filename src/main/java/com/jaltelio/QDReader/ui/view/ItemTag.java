/*
 * Holder set as a view tag for one filter option: FilterClickListener reads type to pick the
 * filter fields, value and extraValue as their contents, selectedMark to show and predicateLayout
 * to update.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;

import com.jaltelio.QDReader.ui.widget.PredicateLayout;

final class ItemTag
{
  public PredicateLayout predicateLayout;
  public String extraValue;
  public ImageView selectedMark;
  public String value;
  public String type;
  final FilterView2 owner;

  ItemTag(FilterView2 paramFilterView2)
  {
    this.owner = paramFilterView2;
  }

  ItemTag(FilterView2 paramFilterView2, byte paramByte)
  {
    this(paramFilterView2);
  }
}
