/*
 * Saves a color from the color picker either as the font color or as the background color, as
 * chosen by the flag given at construction.
 */
package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.ui.dialog.ColorPickListener;

final class FontColorPickListener
  implements ColorPickListener
{
  final ReadStyleActivity activity;
  private final boolean fontColor;

  FontColorPickListener(ReadStyleActivity styleActivity, boolean forFont)
  {
    this.activity = styleActivity;
    this.fontColor = forFont;
  }

  @Override
  public final void onPick(int color)
  {
    if (this.fontColor)
    {
      this.activity.getDataStore().saveSetting("SettingFontColor", String.valueOf(color));
    }
    else
    {
      this.activity.getDataStore().saveSetting("SettingBackColor", String.valueOf(color));
      // A background color also overwrites SettingBackImage with "-999", which replaces any stored
      // image choice.
      this.activity.getDataStore().saveSetting("SettingBackImage", "-999");
    }
  }
}
