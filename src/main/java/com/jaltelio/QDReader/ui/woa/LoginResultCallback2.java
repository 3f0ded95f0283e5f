package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.LoginCallback2;

final class LoginResultCallback2 implements LoginCallback2 {

    public void onLoginResult(int retCode, String message, String phone, String token) {
        switch (retCode) {
            case 0: 
                LoginActivity.onLoginSuccess(activity, token);
                break;

            case -10801101: 
                LoginActivity.dismissProgress(activity);
                activity.retryLogin();
                break;

            case -10801102: 
                LoginActivity.dismissProgress(activity);
                activity.showAlert(phone);
                break;

            default:
                LoginActivity.dismissProgress(activity);
                LoginActivity.showError(activity,message+" 错误码:"+retCode);
                break;
        }
    }

    LoginResultCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
