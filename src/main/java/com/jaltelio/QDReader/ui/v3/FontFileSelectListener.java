/*
 * Saves the font picked in a list dialog as SettingFont: an empty string for the first item,
 * otherwise the absolute path of the chosen entry in fontFiles.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.DialogUtil;

import java.io.File;

final class FontFileSelectListener
  implements DialogInterface.OnClickListener
{
  final ReadStyleActivity activity;
  private final File[] fontFiles;

  FontFileSelectListener(ReadStyleActivity styleActivity, File[] files)
  {
    this.activity = styleActivity;
    this.fontFiles = files;
  }

  // Item 0 is the default font; the others map to fontFiles shifted by one.
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // A null dialog is allowed; the setting is still saved.
    if (dialog != null)
      DialogUtil.dismiss(dialog);
    if (which == 0)
    {
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingFont", "");
    }
    else
    {
      // For which = 3 this reads fontFiles[2], so the dialog list must have exactly one more item
      // than fontFiles.
      File fontFile = this.fontFiles[(which - 1)];
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingFont", fontFile.getAbsolutePath());
    }
  }
}
