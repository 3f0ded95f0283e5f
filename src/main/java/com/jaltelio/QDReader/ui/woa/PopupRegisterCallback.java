/*
 * Handles the registration result for the popup login activity.
 */
package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.LoginCallback;

final class PopupRegisterCallback
  implements LoginCallback
{
  PopupRegisterCallback(LoginPopupwindowActivity activity)
  {
    this.activity = activity;
  }
  
  final LoginPopupwindowActivity activity;
  
  /**
   * Cancels the progress dialog first if it is showing. Code 0 then logs in straight away with the
   * typed nickname and password, and -10256900 reports success with the server message. Any other
   * code reports failure with the code, adding an already-registered note for -10285101 or the 6
   * to 30 letters-or-digits password rule for -10256705.
   */
  @Override
  public final void onError(int paramInt, String paramString)
  {
    if ((this.activity.loginProgressDialog != null) && 
      (this.activity.loginProgressDialog.isShowing())) {
      this.activity.loginProgressDialog.cancel();
    }
    if (paramInt == 0) {
      LoginPopupwindowActivity.startCredentialLogin(this.activity, this.activity.nicknameEdit.getText().toString(), this.activity.passwordEdit.getText().toString());
    } else if (paramInt == -10256900) {
      LoginPopupwindowActivity.showErrorDialog(this.activity, "注册成功，" + paramString);
    } else {
      if (paramInt == -10285101) {
        paramString = "该账号已经被注册 " + paramString;
      }
      if (paramInt == -10256705) {
        paramString = paramString + "," + "正确的密码应该是:6~30位字母或数字";
      }
      LoginPopupwindowActivity.showErrorDialog(this.activity, "注册失败，" + paramString + " 错误码:" + paramInt);
    }
  }
}
