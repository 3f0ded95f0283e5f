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
      this.activity.getSettings().put("SettingFontColor", String.valueOf(color));
    }
    else
    {
      this.activity.getSettings().put("SettingBackColor", String.valueOf(color));
      this.activity.getSettings().put("SettingBackImage", "-999");
    }
  }
}
