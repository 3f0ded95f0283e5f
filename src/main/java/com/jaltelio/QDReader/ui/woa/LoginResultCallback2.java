/*
 * Receives the mobile number login result and moves the login activity to its next step.
 */
package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.MobileLoginCallback;

final class LoginResultCallback2 implements MobileLoginCallback {

    /**
     * Code 0 hands the token to startLoginThread and leaves the progress dialog open. Every other
     * code first cancels the dialog. Then -10801101 reopens the phone input, -10801102 asks for
     * the SMS code for the returned phone, and any remaining code shows the message with the code
     * appended.
     */
    public void onLoginResult(int retCode, String message, String phone, String token) {
        switch (retCode) {
            case 0: 
                LoginActivity.startLoginThread(activity, token);
                break;

            case -10801101: 
                LoginActivity.cancelProgressDialog(activity);
                activity.showPhoneInputDialog();
                break;

            case -10801102: 
                LoginActivity.cancelProgressDialog(activity);
                activity.showSmsCodeDialog(phone);
                break;

            default:
                LoginActivity.cancelProgressDialog(activity);
                LoginActivity.showMessage(activity,message+" 错误码:"+retCode);
                break;
        }
    }

    LoginResultCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
