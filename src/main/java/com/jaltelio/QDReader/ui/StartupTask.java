/*
 * Runs the main screen's startup sequence: dismisses a dialog, checks book storage, checks the
 * user settings upload, schedules a refresh, picks and switches to the initial tab, handles the
 * launching intent, requests config and starts DownloadService. The initial tab comes from
 * SettingMainScreen, which is rewritten on every run.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.service.download.DownloadService;

final class StartupTask
  implements Runnable
{
  final MainGroupActivity activity;

  StartupTask(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    MainGroupActivity.dismissDialog(null);
    this.activity.application.getBookCache().checkStorage(this.activity);
    MainGroupActivity.checkUserSettingsUpload(this.activity);
    MainGroupActivity.scheduleRefresh(this.activity);
    activity.showEditPopup();
    // A missing setting yields -1; a stored value that is not an integer makes parseInt throw
    // NumberFormatException.
    int tabIndex = Integer.parseInt(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingMainScreen", "-1"));
    if (this.activity.application.hasBundledBooks())
    {
      // Bundled books force tab 0; since 0 is not -1, the else branch below writes 0 again.
      tabIndex = 0;
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingMainScreen", "0");
    }
    // First start opens tab 2; later starts open tab 0
    if (tabIndex == -1)
    {
      // Example: a fresh install reads -1, opens tab 2 and stores 2; the next start reads 2 and
      // opens tab 0.
      tabIndex = 2;
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingMainScreen", "2");
    }
    else
    {
      tabIndex = 0;
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingMainScreen", "0");
    }
    this.activity.application.setHdEnabled(DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingHD", "0").equalsIgnoreCase("1"));
    this.activity.switchTab(tabIndex);
    MainGroupActivity.handleOpenIntent(this.activity, this.activity.getIntent());
    MainGroupActivity.handleDownloadIntent(this.activity, this.activity.getIntent());
    MainGroupActivity.requestConfig(this.activity);
    Intent svc = new Intent();
    svc.setClass(this.activity, DownloadService.class);
    this.activity.startService(svc);
  }
}
