/*
 * Applies a choice from ReadStyleActivity's background dialog: shows its label, keeps the index in
 * pendingFont, then saves a built-in background or opens the image picker, and dismisses the
 * dialog.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class BackgroundImageListener
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;
  private final String[] values;

  BackgroundImageListener(ReadStyleActivity styleActivity, String[] options)
  {
    this.activity = styleActivity;
    this.values = options;
  }

  // Item "6" picks a custom image; the others store a built-in background.
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String label = this.values[which];
    ReadStyleActivity.getBackBgText(this.activity).setText(label);
    this.activity.pendingFont = String.valueOf(which);
    // The saved value is which + 1, so item 0 stores "1" and item 5 stores "6".
    if (!this.activity.pendingFont.equalsIgnoreCase("6"))
      this.activity.getDataStore().saveSetting("SettingBackImage", String.valueOf(which + 1));
    else
      this.activity.pickBackgroundImage();
    DialogUtil.dismiss(dialog);
  }
}
