/*
 * Applies a reading-padding choice: shows its label from paddingOptions, saves the item index as
 * SettingReadPadding, and dismisses the dialog.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class ReadPaddingListener
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;

  ReadPaddingListener(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.fontPaddingText.setText(this.activity.paddingOptions[which]);
    // This field is shared with LineSpacingListener, so it holds whichever of the two choices was
    // picked last.
    this.activity.pendingFontPath = String.valueOf(which);
    this.activity.getDataStore().saveSetting("SettingReadPadding", this.activity.pendingFontPath);
    DialogUtil.dismiss(dialog);
  }
}
