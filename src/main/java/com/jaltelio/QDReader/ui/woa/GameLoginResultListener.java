/*
 * Receives a boolean login result for GameLoginActivity. On success it broadcasts
 * ACTION_GAME_LOGIN_COMPLETE with the stored SettingCmfuToken value as CmfuToken, using "" as the
 * default, then moves the task back and finishes. On failure it reruns loginRunnable through
 * runInBackground.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.Intent;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BooleanCallback;

final class GameLoginResultListener
  implements BooleanCallback
{
  final GameLoginActivity activity;

  GameLoginResultListener(GameLoginActivity paramGameLoginActivity)
  {
    this.activity = paramGameLoginActivity;
  }

  @Override
  public final void onResult(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      Intent localIntent = new Intent("com.jaltelio.QDReader.ACTION_GAME_LOGIN_COMPLETE");
      localIntent.putExtra("CmfuToken", DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingCmfuToken", ""));
      this.activity.sendBroadcast(localIntent);
      this.activity.moveTaskToBack(false);
      this.activity.finish();
      return;
    }
    this.activity.runInBackground(this.activity.loginRunnable);
  }
}
