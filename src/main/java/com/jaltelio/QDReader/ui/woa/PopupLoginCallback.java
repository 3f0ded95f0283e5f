/*
 * Routes login SDK error results for LoginPopupwindowActivity. Code 0 starts the background login
 * with the detail string. Codes -10801102 and -10256314 cancel the login progress and open the SMS
 * code dialog with the summary. Any other code cancels the progress and shows an error dialog with
 * the message and code appended. String.valueOf turns a null message into the text null.
 */
package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.LoginCallback2;

final class PopupLoginCallback implements LoginCallback2 {
	final LoginPopupwindowActivity activity;

	PopupLoginCallback(LoginPopupwindowActivity activityToUse) {
		super();
		activity = activityToUse;
	}

    @Override
    public final void onError(int resultCode, String message, String summary, String detail) {
        switch (resultCode) {
            case 0:
                LoginPopupwindowActivity.startBackgroundLogin(activity, detail);
                break;
            case -10801102:
                LoginPopupwindowActivity.cancelLoginProgress(activity);
                activity.showSmsCodeDialog(summary);
                break;
            case -10256314:
                LoginPopupwindowActivity.cancelLoginProgress(activity);
                activity.showSmsCodeDialog(summary);
                break;
            default:
                LoginPopupwindowActivity.cancelLoginProgress(activity);
                LoginPopupwindowActivity.showErrorDialog(activity, new StringBuilder(String.valueOf(message)).append(" 错误码:").append(resultCode).toString());
                break;
        }
    }
}
