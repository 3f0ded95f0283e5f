/*
 * When refresh is called, broadcasts a game-login-complete action carrying the stored
 * SettingCmfuToken value, or an empty string if it is unset. It then moves the task to the back
 * and finishes the activity.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.Intent;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class GameLoginCompleteHandler implements BuyRefreshCallback
{
	final GameLoginActivity activity;

	GameLoginCompleteHandler(GameLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void refresh()
	{
		final Intent intent = new Intent(
				"com.jaltelio.QDReader.ACTION_GAME_LOGIN_COMPLETE");
		intent.putExtra("CmfuToken", DataRequestHelper.getSettingOrDefault(
				activity.getDataStore(), "SettingCmfuToken", ""));
		activity.sendBroadcast(intent);

		activity.moveTaskToBack(false);
		activity.finish();
	}
}
