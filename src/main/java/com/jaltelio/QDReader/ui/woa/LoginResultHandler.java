/*
 * Handler bound to the looper of the thread that constructs it, which ends the popup login. For
 * message what 1 it cancels the login progress. If arg1 is 0 it sets result -1
 * (Activity.RESULT_OK) and finishes; otherwise it shows a failure dialog. It ignores every other
 * message.
 */
package com.jaltelio.QDReader.ui.woa;

import android.os.Handler;
import android.os.Message;

final class LoginResultHandler extends Handler {
	final LoginPopupwindowActivity activity;

	LoginResultHandler(LoginPopupwindowActivity activityToOperateOn) {
		super();
		activity = activityToOperateOn;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LoginPopupwindowActivity.cancelLoginProgress(activity);
                if (msg.arg1 == 0) {
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    LoginPopupwindowActivity.showErrorDialog(activity, "起点登录失败");
                }
                break;
            default:
                break;
        }
    }
}
