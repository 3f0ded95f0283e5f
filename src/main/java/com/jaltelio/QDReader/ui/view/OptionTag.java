/*
 * Holder for one option's key, label and value, tied to a FilterView2; the byte constructor only
 * delegates.
 */
package com.jaltelio.QDReader.ui.view;

final class OptionTag
{
  public String key;
  public String label;
  public String value;
  final FilterView2 owner;

  OptionTag(FilterView2 paramFilterView2)
  {
    this.owner = paramFilterView2;
  }

  OptionTag(FilterView2 paramFilterView2, byte paramByte)
  {
    this(paramFilterView2);
  }
}
