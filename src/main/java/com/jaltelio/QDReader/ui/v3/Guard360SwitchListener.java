/*
 * Stores the guard switch state as setting "1" or "0" whenever the toggle changes. When the switch
 * is turned on and the value captured at construction is "0", it also opens an external download
 * link before saving.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

final class Guard360SwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MoreActivity activity;
  private final String switchValue;

  Guard360SwitchListener(MoreActivity paramMoreActivity, String paramString)
  {
    this.activity = paramMoreActivity;
    this.switchValue = paramString;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if ("0".equals(this.switchValue))
        this.activity.openExternalUrl("http://shouji.360.cn/360safe/104799/360MobileSafe.apk");
      DataRequestHelper.putSetting(this.activity.getDataStore(), "Setting360Guard", "1");
      return;
    }
    DataRequestHelper.putSetting(this.activity.getDataStore(), "Setting360Guard", "0");
  }
}
