package com.jaltelio.QDReader.ui.woa;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

final class GameLoginResultHandler extends Handler
{
    final GameLoginActivity activity;

    GameLoginResultHandler(GameLoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            if (message.arg1 == 0)
            {
                Intent intent = new Intent("com.jaltelio.QDReader.ACTION_GAME_LOGIN_COMPLETE");
                String s = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingCmfuToken", "");
                intent.putExtra("CmfuToken", s);
                activity.sendBroadcast(intent);
                activity.moveTaskToBack(false);
                activity.finish();
            }
            else
            {
                GameLoginActivity.getLoadingIndicator(activity).setVisibility(8);
                activity.checkLogin();
                return;
            }
        }
    }
}
