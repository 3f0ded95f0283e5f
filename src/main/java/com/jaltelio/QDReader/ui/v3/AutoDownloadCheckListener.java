/*
 * Persists the auto-download-next-chapter checkbox: each check change saves "1" or "0" under
 * SettingAutoDownloadNextChapter through the activity's data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class AutoDownloadCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MoreActivity activity;

  AutoDownloadCheckListener(MoreActivity paramMoreActivity)
  {
    this.activity = paramMoreActivity;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.activity.getDataStore().saveSetting("SettingAutoDownloadNextChapter", paramBoolean ? "1" : "0");
  }
}
