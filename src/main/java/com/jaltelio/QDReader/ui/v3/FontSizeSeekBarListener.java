/*
 * Maps seek bar moves to a font size, shows it in the dialog and on the settings screen, and saves
 * it as SettingFontSize.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.SeekBar;

final class FontSizeSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final ReadStyleActivity activity;

  FontSizeSeekBarListener(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  // Font sizes start at 12 for seek bar position 0.
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Progress 6 gives size 18.
    int size = seekBar.getProgress() + 12;
    this.activity.fontSizeDialogText.setText("字体大小：" + size);
    this.activity.fontSizeText.setText(new StringBuilder(String.valueOf(size)).append("号字").toString());
    // Saved on every change while dragging, not only when tracking stops.
    this.activity.getDataStore().saveSetting("SettingFontSize", String.valueOf(size));
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
