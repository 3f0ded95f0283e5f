/*
 * Checks whether a user is logged in and sends the result to the activity's messageHandler as a
 * message with what set to 1.
 */
package com.jaltelio.QDReader.ui.woa;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

final class LoginCheckTask
    implements Runnable
{
    final GameLoginActivity activity;

    LoginCheckTask(GameLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        long l = (new ChapterApi(activity.application)).getLoginUserId();
        Message message = new Message();
        message.what = 1;
        // arg1: 0 when logged in, -1 otherwise
        if (l > 0L)
        {
            message.arg1 = 0;
        }
        else
        {
            message.arg1 = -1;
        }
        activity.messageHandler.sendMessage(message);
    }
}
