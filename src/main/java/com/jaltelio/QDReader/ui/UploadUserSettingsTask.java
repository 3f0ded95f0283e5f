/*
 * Uploads user settings through the activity's VoteLogLoader, creating and caching it on first
 * use. It records SettingLastUploadUserSettingTimeNew only when uploadSettings returns true, and
 * sends message 15 either way so the btn4 notice is refreshed.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.VoteLogLoader;

final class UploadUserSettingsTask
  implements Runnable
{
  final MainGroupActivity activity;

  UploadUserSettingsTask(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.userSettingsUploader == null)
      this.activity.userSettingsUploader = new VoteLogLoader(this.activity);
    if (this.activity.userSettingsUploader.uploadSettings())
      DataRequestHelper.putSetting(this.activity.getDataStore(), "SettingLastUploadUserSettingTimeNew", String.valueOf(System.currentTimeMillis()));
    MainGroupActivity.getHandler(this.activity).sendEmptyMessage(15);
  }
}
