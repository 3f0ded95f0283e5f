/*
 * Applies a line-spacing choice: shows its label from lineHeightOptions, saves the item index as
 * SettingLineHeight, and dismisses the dialog.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class LineSpacingListener
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;

  LineSpacingListener(ReadStyleActivity styleActivity)
  {
    this.activity = styleActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ReadStyleActivity.getLineHeightText(this.activity).setText(this.activity.lineHeightOptions[which]);
    // The index passes through the activity's pendingFontPath field, which ReadPaddingListener
    // also writes.
    this.activity.pendingFontPath = String.valueOf(which);
    this.activity.getDataStore().saveSetting("SettingLineHeight", this.activity.pendingFontPath);
    DialogUtil.dismiss(dialog);
  }
}
