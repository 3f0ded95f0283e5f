/*
 * Dialog button handler that shows the progress dialog with a login message plus the text from
 * getRandomMingju. It then sends the pending account and the typed verification code to
 * LoginFacade.loginWithCode, which reports to the activity's passwordLoginCallback.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

import com.quararex.openapi.login.LoginFacade;

final class LoginClickListener implements android.content.DialogInterface.OnClickListener {

    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.setTitle("登录中");
        activity.progressDialog.setMessage("登录中，请稍候..." + activity.getRandomMingju());
        activity.progressDialog.show();
        LoginFacade.loginWithCode(activity.passwordLoginCallback, activity.pendingAccount, LoginActivity.getVerifyCodeInput(activity).getText().toString(), activity);
    }

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    final LoginActivity activity;
}
