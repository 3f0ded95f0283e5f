package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.quararex.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO.$OOOOOOOOOOOOOOOO_2;

final class LoginResultCallback
    implements $OOOOOOOOOOOOOOOO_2
{
    LoginResultCallback(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public final void $OOOOOOOOOOOOOOOO(int i, String s, String s1)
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
