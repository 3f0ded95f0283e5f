/*
 * Saves the switch state under the SettingHD key on every change, as "1" when checked and "0"
 * otherwise.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class MoreSettingCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MoreActivity activity;

  MoreSettingCheckedListener(MoreActivity activity)
  {
    this.activity = activity;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.activity.getDataStore().saveSetting("SettingHD", isChecked ? "1" : "0");
  }
}
