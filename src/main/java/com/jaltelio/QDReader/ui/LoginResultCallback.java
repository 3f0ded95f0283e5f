/*
 * Login result callback. Code 0 starts an `AutoLoginTask` in the background with the third string
 * argument, and any other code posts a message with `what` 3 and `arg1` 0 to the activity's
 * `messageHandler`.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.quararex.openapi.login.callback.DelegateCallback;

final class LoginResultCallback
    implements DelegateCallback
{
    LoginResultCallback(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public final void onResult(int i, String s, String s1)
    {
        if(i == 0)
        {
            activity.runInBackground(new AutoLoginTask(this, s1));
            return;
        } else
        {
            Message message = new Message();
            message.what = 3;
            message.arg1 = 0;
            activity.messageHandler.sendMessage(message);
            return;
        }
    }

    final BaseActivity activity;
}
