/*
 * Selectable filter entry: a key and a display label fixed at construction, plus a selected flag
 * that starts false and is changed by setSelected and read by isSelected.
 */
package com.jaltelio.QDReader.ui.v3;

final class FilterOption
{
  final AllFinishedFifterActivity activity;
  private String key;
  private String label;
  private boolean selected;

  public final String getLabel()
  {
    return this.label;
  }

  public FilterOption(AllFinishedFifterActivity paramAllFinishedFifterActivity, String paramString1, String paramString2)
  {
    this.activity = paramAllFinishedFifterActivity;
    this.selected = false;
    this.key = paramString1;
    this.label = paramString2;
  }

  public final boolean isSelected()
  {
    return this.selected;
  }

  public final void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }
}
